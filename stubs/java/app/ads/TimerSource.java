// Stand-in for an ads-SDK utility class (the SDK is not served): the folder of an ad storage type,
// and the preference files and keys to watch (none here).
package app.ads;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

public final class TimerSource {
    public final String getFolderPath(Context context, String storageType) {
        return new File(context.getFilesDir(), storageType).getPath();
    }

    /** The keys to watch, by file name: none, as no flag sets them here. */
    public static HashMap parseKeysByName(String config) {
        return new HashMap();
    }
}
