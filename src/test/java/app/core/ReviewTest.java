/*
 * Checks that ReviewRequestListener saves the current time under the "rv" preference only when the
 * review-flow request succeeds. A value seeded eight days back must survive a request that the
 * real Play review library fails, and must then be replaced by a time no earlier than the second
 * request once FakeReviewManager grants it. Both steps share the activity's default preferences,
 * so the failing step has to run first or its check would see the granted time.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void aGrantedReviewFlowSavesItsTimeAsRvAndAFailedOneKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // 86_400_000 ms is one day, so the seed is eight days old and can never equal a time
        // written during the test.
        long weekAgo = System.currentTimeMillis() - 8L * 86_400_000;
        prefs.edit().putLong("rv", weekAgo).commit();

        // the real library, with no Play Store here, fails the request
        ReviewManager real = ReviewManagerFactory.create(activity);
        real.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(real, activity));
        // Task completion listeners are posted to the main looper, so ReviewRequestListener runs
        // only when the looper is idled, before the read below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(weekAgo, prefs.getLong("rv", 0L));

        // Taken before the granted request, so any time the listener writes afterwards is at least
        // this value.
        long before = System.currentTimeMillis();
        ReviewManager granting = new FakeReviewManager(activity);
        granting.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(granting, activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getLong("rv", 0L) >= before);
    }
}
