// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the interstitial load callback: b() on
// failure, c() with the loaded ad.
package g3;

public abstract class b_2 {
    public abstract void b(w2.k_2 error);

    public abstract void c(Object ad);
}
