package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewRequestListener implements m4.b_2 {
    public final Activity activity;
    public final com.google.android.play.core.review.b_2 reviewManager;

    public ReviewRequestListener(com.google.android.play.core.review.b_2 reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void d(m4.j_2 task) {
        // On success the ReviewInfo goes to reviewManager and the time of this request is saved as
        // "rv". On failure the trace is printed and "rv" is left unchanged.
        if (task.d()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.b();
            this.reviewManager.a(this.activity, reviewInfo);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putLong("rv", System.currentTimeMillis());
            edit.apply();
            return;
        }
        task.a().printStackTrace();
    }
}
