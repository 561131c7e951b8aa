/*
 * Loads a native ad for one numbered slot into an activity, and builds a coloured placeholder
 * view. attachToContainer must run first, because loadAd and createPlaceholder cast the stored
 * activity field. It loads only when Settings.selectedGroup contains the slot index as a string.
 * loadAd registers this loader as the native-ad callback, sets native ad options and builds a
 * request. It then either passes the load to a background executor or issues it on the calling
 * thread. refreshAd calls e() on the current ad, if any, before loading again.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.core.NoOpAdListener;
import app.core.Settings;

import b3.a2_2;
import b3.b2;
import b3.w2_2;

import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.zzbkh;
import com.evtavio.tabelabrasileirao.R;

import java.util.HashSet;

public final class NativeAdLoader {
    public Object activity;
    public Object container;
    public int index;
    public Object nativeAd;
    public Object adListener;

    public NativeAdLoader(int index) {
        this.index = index;
    }

    /**
     * The outer layout is at least R.dimen.textSize tall in the background colour and centres an
     * inner view at least adHeight pixels tall in the text colour.
     */
    public LinearLayout createPlaceholder(int adHeight) {
        LinearLayout parent = new LinearLayout((Activity) this.activity);
        parent.setMinimumHeight((int) ((Activity) this.activity).getResources().getDimension(R.dimen.textSize));
        parent.setGravity(Gravity.CENTER);
        parent.setBackgroundColor(Settings.backgroundColor);

        View child = new View((Activity) this.activity);
        child.setMinimumHeight(adHeight);
        child.setBackgroundColor(Settings.textColor);

        parent.addView(child);
        return parent;
    }

    public void attachToContainer(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        // The index is compared as text, so index 3 is tested as "3".
        if (Settings.selectedGroup.contains(Integer.toString(this.index))) {
            loadAd();
        }
    }

    public void loadAd() {
        String adUnitId = Settings.lastUpdate;
        w2.c_2 adLoaderBuilder = new w2.c_2((Activity) this.activity, adUnitId);
        b3.h0_2 builderDelegate = adLoaderBuilder.b;
        com.google.android.gms.common.f nativeAdCallback = new com.google.android.gms.common.f(24, this);

        try {
            if (false) {
                throw (RemoteException) null;
            }
            builderDelegate.L0(new cn(1, nativeAdCallback));
        } catch (RemoteException e) {
            f3.i.i("Failed to add google native ad listener", e);
        }

        adLoaderBuilder.b(new NoOpAdListener());
        try {
            if (false) {
                throw (RemoteException) null;
            }
            builderDelegate.J0(new zzbkh(4, false, -1, false, 1, null, true, 0, 0, false, 1-1));
        } catch (RemoteException e) {
            f3.i.i("Failed to specify native ad options", e);
        }

        w2.d_2 adLoader = adLoaderBuilder.a();
        a2_2 requestBuilder = new a2_2();
        ((HashSet) requestBuilder.e).add("YOUR_TEST_DEVICE_ID");
        b2 adRequest = new b2(requestBuilder);

        Context context = adLoader.a;
        tj.a(context);
        // Load on the background executor when the flag is enabled
        if ((Boolean) vk.c.v()) {
            qj backgroundLoadFlag = tj.tc;
            if ((Boolean) b3.s_2.e.c.a(backgroundLoadFlag)) {
                f3.b_2.b.execute(new a3.d_2(adLoader, 29, adRequest));
                return;
            }
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader.b.Z(w2_2.a(context, adRequest));
        } catch (RemoteException e) {
            f3.i.f("Failed to load ad.", e);
        }
    }

    public void refreshAd() {
        // Any Exception or Error from e() or from reloading is printed instead of thrown, so the
        // caller never sees the failure.
        try {
            if (nativeAd != null) {
                ((nr) nativeAd).e();
            }
            loadAd();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public NativeAdLoader() {}
}
