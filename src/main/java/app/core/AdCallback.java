/*
 * Hooks for InterstitialManager.show(): a() reloads through the owner when showOnLoad is set, and
 * d() clears the owner's interstitialAd.
 */
package app.core;

final public class AdCallback extends w2.s_2 {
    final public boolean showOnLoad;
    final public InterstitialManager owner;

    public AdCallback(InterstitialManager owner, boolean showOnLoad){
        this.owner = owner;
        this.showOnLoad = showOnLoad;
    }

    @Override
    final public void a() {
        if (showOnLoad)
            owner.load();
    }

    @Override
    final public void d() {
        owner.interstitialAd = null;
    }
}
