// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the ad listener. Every event is empty
// here; the stand-in loader reports none of them.
package w2;

public abstract class b_2 {
    public void D() {
    }

    public void d() {
    }

    public void e(k_2 loadAdError) {
    }

    public void f() {
    }

    public void l() {
    }

    public void s() {
    }
}
