// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the ad storage in a folder. a(tag, target)
// handles the entry named tag; nothing is ever stored here, so there is nothing to handle.
package f3;

import android.content.Context;

public final class k_2 {
    public final Context context;
    public final String folderPath;

    public k_2(Context context, String folderPath) {
        this.context = context;
        this.folderPath = folderPath;
    }

    public final void a(String tag, h_2 target) {
    }
}
