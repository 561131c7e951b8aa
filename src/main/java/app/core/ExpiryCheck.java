/*
 * Keeps one latch, valid, which the static initializer sets true and isActive() turns false for
 * good. That happens once the current calendar fields pass fixed limits or once the package's
 * first install is more than 24 hours old. After that, later calls skip both checks and return
 * false at once, because the whole test sits inside the if on valid.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

final public class ExpiryCheck {
    final public static ExpiryCheck INSTANCE;
    static {
        ExpiryCheck tmp = new ExpiryCheck();
        tmp.valid = true;
        INSTANCE = tmp;
    }

    // Stays true until the cut-off date has passed or the app was installed more than a day ago
    final public boolean isActive(Context base) {
        if (valid) {
            Calendar currentDate = Calendar.getInstance();
            int y = currentDate.get(Calendar.YEAR);
            int m = currentDate.get(Calendar.MONTH);
            int d = currentDate.get(Calendar.DAY_OF_MONTH);
            int h = currentDate.get(Calendar.HOUR_OF_DAY);
            if (y > 2025 || m > 2 || d > 29 || h >= 20) {
                return valid = false;
            }
            try {
                final PackageManager pm = base.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo("com.evtavio.tabelabrasileirao", 0);
                // 24L * 3_600_000 is 86,400,000 ms. The long literal keeps the product and the
                // subtraction in long arithmetic.
                if (System.currentTimeMillis() - packageInfo.firstInstallTime > 24L * 3_600_000) {
                    return valid = false;
                }
            }
            catch (Exception ignored) {
            }
            catch (Error ignored) {
            }
        }
        return valid;
    }

    public boolean valid;
}
