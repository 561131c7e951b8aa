// Stand-in for an obfuscated class of the mobile-ads SDK (not served): an object wrapped for a binder call.
package c4;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
