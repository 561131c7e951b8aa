// Stand-in for a Play services internal holder (not in play-services-basement) of the listener that
// TableBuilderTask's kind 1 tells of a failed connection.
package app.tables;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionNotifier {
    public final BaseGmsClient.BaseOnConnectionFailedListener listener;

    public ConnectionNotifier(BaseGmsClient.BaseOnConnectionFailedListener listener) {
        this.listener = listener;
    }
}
