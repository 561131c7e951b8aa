// Stand-in for a Play services internal holder (not in play-services-basement) of the ServiceCallback
// that MatchTableTask's action 1 reads.
package app.callbacks;

public final class ServiceCallbackHolder {
    public final ServiceCallback callback;

    public ServiceCallbackHolder(ServiceCallback callback) {
        this.callback = callback;
    }
}
