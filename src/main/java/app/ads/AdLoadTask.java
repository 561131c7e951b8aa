/*
 * Binds a tag and an optional callback to storage opened on a folder resolved from the context and
 * storage type, then uses that tag against the storage when h() runs.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.q7;

public final class AdLoadTask extends e0.o_2 {
    public final String tag;
    public final f3.k_2 storage;
    public final h2.j_2 callback;

    public AdLoadTask(Context context, String storageType, String tag, h2.j_2 callback)
    {
        super(1);
        String folderPath = a3.p_2.C.c.getFolderPath(context, storageType);
        storage = new f3.k_2(context, folderPath);

        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void h()
    {
        String tag = this.tag;
        h2.j_2 callback = this.callback;
        // Without a callback, the tag goes straight to storage with a null second argument; with
        // one, callback.i_2 must hold an f3.h_2 or the cast fails.
        if (callback != null)
        {
            f3.h_2 target = (f3.h_2) callback.i_2;

            new q7(target, storage, iv.e, null, null, 9).c(tag);
        }
        else
        {
            storage.a(tag, null);
        }
    }
}
