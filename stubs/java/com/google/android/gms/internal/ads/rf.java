// Stand-in for an internal class of the mobile-ads SDK (not served): parcel helpers. e() writes an interface's
// binder, c() a Parcelable behind a present flag.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class rf {
    public static void e(Parcel p, IInterface value) {
        p.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void c(Parcel p, Parcelable value) {
        if (value == null) {
            p.writeInt(0);
        } else {
            p.writeInt(1);
            value.writeToParcel(p, 0);
        }
    }
}
