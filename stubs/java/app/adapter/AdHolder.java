// Stand-in for an ads-SDK state record (the SDK is not served); ServiceContainer builds it and sets its
// timestamp.
package app.adapter;

public final class AdHolder {
    public final int kind;
    public long timestamp;

    public AdHolder(int kind) {
        this.kind = kind;
    }
}
