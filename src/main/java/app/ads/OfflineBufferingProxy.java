/*
 * Binder proxy for OfflineBufferingService. Each call packs its arguments into a Parcel and sends
 * it with a fixed transaction code: 1 for hasStoredAd, 2 for dispatchAd, 3 for storeAd.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.offline.buffering.zza;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.pf;
import com.google.android.gms.internal.ads.rf;

public final class OfflineBufferingProxy extends pf implements OfflineBufferingService {
    @Override
    public final boolean hasStoredAd(IObjectWrapper wrapper, String adUnitId, String requestId) {
        Parcel p = V();
        rf.e(p, wrapper);
        p.writeString(adUnitId);
        p.writeString(requestId);
        Parcel response = h0(p, 1);
        // A reply int of zero means false and any other value means true; the reply Parcel is
        // recycled after reading.
        boolean result = response.readInt() != 0;
        response.recycle();
        return result;
    }

    @Override
    public final void dispatchAd(IObjectWrapper wrapper) {
        Parcel p = V();
        rf.e(p, wrapper);
        v0(p, 2);
    }

    @Override
    public final boolean storeAd(IObjectWrapper wrapper, zza offlineAd) {
        Parcel p = V();
        rf.e(p, wrapper);
        rf.c(p, offlineAd);
        Parcel response = h0(p, 3);
        boolean result = response.readInt() != 0;
        response.recycle();
        return result;
    }

    public OfflineBufferingProxy(IBinder binder, String tag, int version) {
        super(binder, tag, version);
    }
}
