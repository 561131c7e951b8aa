// Stand-in for the ads SDK's executor part for API level 26 and up (the SDK is not served);
// ServiceContainer picks one by the device's API level.
package app.ads;

import common.Module;

public class PoolFactory26 extends Module {
    public PoolFactory26(int kind) {
        super(kind);
    }
}
