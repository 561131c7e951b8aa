/*
 * Gives the fling threshold for the current display. For example, 1080 by 2340 gives 540 pixels.
 */
package gesture;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class GestureSettings {

    /**
     * The fling limit in pixels: half the smaller side of the display.
     */
    public static int of(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Integer division, so an odd side drops the half pixel.
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
    }
}
