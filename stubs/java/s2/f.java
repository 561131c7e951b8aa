// Stand-in for an obfuscated class of the mobile-ads SDK (not served): a logged response body (kind, bytes).
package s2;

public final class f {
    public final int kind;
    public final byte[] body;

    public f(int kind, byte[] body) {
        this.kind = kind;
        this.body = body;
    }
}
