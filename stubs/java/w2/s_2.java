// Stand-in for an obfuscated class of the mobile-ads SDK (not served): the full-screen ad callback. d() is called
// when the ad is shown, a() when it is dismissed.
package w2;

public abstract class s_2 {
    public void a() {
    }

    public void d() {
    }
}
