package app.ads;

import android.os.IInterface;

import com.google.android.gms.ads.internal.offline.buffering.zza;

/**
 * Binder interface whose three calls map to transaction codes 1 to 3 in the proxy.
 */
public interface OfflineBufferingService extends IInterface {
    boolean hasStoredAd(c4.a_2 wrapper, String adUnitId, String requestId);
    void dispatchAd(c4.a_2 wrapper);
    boolean storeAd(c4.a_2 wrapper, zza offlineAd);
}
