// Stand-in for the ads SDK's executor part for API level 28 and up (the SDK is not served);
// ServiceContainer picks one by the device's API level.
package app.ads;

import common.Module;

public class PoolFactory28 extends Module {
    public PoolFactory28(int kind) {
        super(kind);
    }
}
