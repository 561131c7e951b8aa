// Stand-in for the ads SDK's executor part for API level 24 and up (the SDK is not served);
// ServiceContainer picks one by the device's API level.
package app.ads;

import common.Module;

public class PoolFactory extends Module {
    public PoolFactory(int kind) {
        super(kind);
    }
}
