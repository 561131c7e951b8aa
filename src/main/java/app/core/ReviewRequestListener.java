/*
 * Handles the result of a request for in-app rating info: on success it starts launchReviewFlow
 * with the returned ReviewInfo and records the current epoch-millisecond time under "rv" in the
 * default shared preferences; on failure it only prints the exception, so no time is stored.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewRequestListener implements com.google.android.gms.tasks.OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final com.google.android.play.core.review.ReviewManager reviewManager;

    public ReviewRequestListener(com.google.android.play.core.review.ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            this.reviewManager.launchReviewFlow(this.activity, reviewInfo);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            // Stored right after launching, not after the user finishes the flow.
            edit.putLong("rv", System.currentTimeMillis());
            edit.apply();
            return;
        }
        task.getException().printStackTrace();
    }
}
