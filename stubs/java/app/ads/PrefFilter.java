// Stand-in for an ads-SDK record (the SDK is not served): the preference keys to watch, by file name.
package app.ads;

import java.util.HashMap;

public final class PrefFilter {
    public final HashMap keysByName;

    public PrefFilter(HashMap keysByName) {
        this.keysByName = keysByName;
    }
}
