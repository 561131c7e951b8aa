// Stand-in for a Play services internal holder (not in play-services-basement) of the client that
// TableBuilderTask's kind 0 disconnects.
package app.tables;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class ClientHolder {
    public final BaseGmsClient<?> client;

    public ClientHolder(BaseGmsClient<?> client) {
        this.client = client;
    }
}
