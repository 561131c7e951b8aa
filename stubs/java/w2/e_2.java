// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the ad request builder.
package w2;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
