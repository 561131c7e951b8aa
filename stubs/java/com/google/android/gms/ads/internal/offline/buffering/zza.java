// Stand-in for the mobile-ads SDK's offline-buffered ad, the Parcelable that OfflineBufferingProxy
// sends to the buffering service. It carries nothing.
package com.google.android.gms.ads.internal.offline.buffering;

import android.os.Parcel;
import android.os.Parcelable;

public final class zza implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
