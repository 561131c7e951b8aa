/*
 * Binder interface with three calls that take a wrapped object: check for, dispatch, or store an
 * offline ad.
 */
package app.ads;

import android.os.IInterface;

import com.google.android.gms.ads.internal.offline.buffering.zza;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface OfflineBufferingService extends IInterface {
    boolean hasStoredAd(IObjectWrapper wrapper, String adUnitId, String requestId);
    void dispatchAd(IObjectWrapper wrapper);
    boolean storeAd(IObjectWrapper wrapper, zza offlineAd);
}
