/*
 * Records an ad load result on its InterstitialManager: callback b clears owner.interstitialAd,
 * and callback c stores the loaded object there after casting it.
 */
package app.core;

import com.google.android.gms.internal.ads.po;

public final class InterstitialLoadListener extends g3.b_2 {
   public final InterstitialManager owner;

   public InterstitialLoadListener(InterstitialManager owner) {
      this.owner = owner;
   }

   @Override
   public final void b(w2.k_2 error) {
      this.owner.interstitialAd = null;
   }

   @Override
   public final void c(Object ad) {
      g3.a_2 loaded = (g3.a_2) ad;
      this.owner.interstitialAd = (po) loaded;
   }
}
