// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a() readies a request for the loader for a
// context; the stand-in passes it on unchanged.
package b3;

import android.content.Context;

public final class w2_2 {
    public static b2 a(Context context, b2 request) {
        return request;
    }
}
