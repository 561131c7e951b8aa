// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a native ad request built from an a2_2.
package b3;

import java.util.HashSet;

public final class b2 {
    public final HashSet testDevices;

    public b2(a2_2 builder) {
        this.testDevices = builder.e;
    }
}
