// Stand-in for an obfuscated class of the mobile-ads SDK (not served): an ad request, built from an e_2.
package w2;

public final class f {
    public final e_2 builder;

    public f(e_2 builder) {
        this.builder = builder;
    }
}
