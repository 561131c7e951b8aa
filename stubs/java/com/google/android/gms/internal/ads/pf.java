// Stand-in for an internal class of the mobile-ads SDK (not served): the base of a binder client. V() starts a
// request parcel with the interface token, h0() sends it and returns the reply, v0() sends it
// without reading a reply.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class pf implements IInterface {
    public final IBinder a;
    public final String b;

    public pf(IBinder a, String b, int version) {
        this.a = a;
        this.b = b;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    public final Parcel V() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(b);
        return p;
    }

    public final Parcel h0(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            a.transact(code, data, reply, 0);
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
        // No reply.readException() here, unlike Play services binder proxies, so an exception the
        // service writes into the reply is not rethrown.
        return reply;
    }

    public final void v0(Parcel data, int code) {
        h0(data, code).recycle();
    }
}
