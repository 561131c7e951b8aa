// Stand-in for a Play services internal wrapper (not in play-services-basement) whose holder is the
// ClientHolder that TableBuilderTask's kind 0 reads.
package app.api;

public final class ClientWrapper {
    public final Object holder;

    public ClientWrapper(Object holder) {
        this.holder = holder;
    }
}
