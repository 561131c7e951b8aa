// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a full-screen ad's content; y0() sets the
// callback it reports to.
package b3;

import android.os.RemoteException;

public final class l0_2 {
    public t_2 listener;

    public final void y0(t_2 listener) throws RemoteException {
        this.listener = listener;
    }
}
