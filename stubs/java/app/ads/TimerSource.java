// Stand-in for an ads-SDK utility class (the SDK is not served): the folder of an ad storage type,
// and the preference files and keys to watch, read from a flag as JSON ({"file": ["key", ...]}).
package app.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class TimerSource {
    public final String getFolderPath(Context context, String storageType) {
        return new File(context.getFilesDir(), storageType).getPath();
    }

    /**
     * Maps each file name to the set of its keys; an empty or unreadable value gives an empty map.
     */
    public static HashMap parseKeysByName(String config) {
        HashMap keysByName = new HashMap();
        try {
            JSONObject files = new JSONObject(config);
            for (Iterator names = files.keys(); names.hasNext(); ) {
                String name = (String) names.next();
                JSONArray keys = files.getJSONArray(name);
                HashSet set = new HashSet();
                for (int i = 0; i < keys.length(); i++) {
                    set.add(keys.getString(i));
                }
                keysByName.put(name, set);
            }
        } catch (JSONException e) {
            keysByName.clear();
        }
        return keysByName;
    }
}
