/*
 * Decides when the class loads whether the default locale's language is written right to left and
 * keeps the answer in static isRtl; detectRtl can be called again to refresh it.
 */
package app.core;

import android.text.TextUtils;

import java.util.Locale;

public final class RtlHelper {
    public static final RtlHelper instance;
    public static boolean isRtl;

    static {
        RtlHelper rtlHelper = new RtlHelper();
        detectRtl();
        instance = rtlHelper;
    }

    public static void detectRtl() {
        String language = Locale.getDefault().getLanguage();
        if (language.startsWith("ar")
                || language.startsWith("dv")
                || language.startsWith("fa")
                || language.startsWith("ha")
                || language.startsWith("he")
                || language.startsWith("iw")
                || language.startsWith("ji")
                || language.startsWith("ps")
                || language.startsWith("ur")
                || language.startsWith("yi")) {
            isRtl = true;
        } else {
            // Languages not listed fall back to the platform's direction for the default locale,
            // where 1 is View.LAYOUT_DIRECTION_RTL.
            isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }
}
