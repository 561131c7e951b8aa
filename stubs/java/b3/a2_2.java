// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the request builder; e holds the test
// device ids.
package b3;

import java.util.HashSet;

public final class a2_2 {
    public final HashSet e = new HashSet();
}
