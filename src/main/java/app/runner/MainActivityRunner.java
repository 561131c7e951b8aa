/*
 * Dispatches one of three jobs by kind. owner and data change type with kind, so each branch casts
 * them. Kind 1 runs off the UI thread and ends by posting a TableBuilderTask of kind 3 to it. Kind
 * 3 builds its views on the calling thread and posts only the final swap. Kind 4 touches views
 * directly and so must run on the UI thread.
 */
package app.runner;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.tabelabrasileirao.MainActivity;
import com.evtavio.tabelabrasileirao.R;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;

import app.core.CompetitionFragment;
import app.core.ConfigStore;
import app.core.ReviewRequestListener;
import app.core.Settings;
import app.core.ViewFactory;
import app.tables.StandingsTable;
import app.tables.TableBuilderTask;

/**
 * Runs one job chosen by kind. 1: the start-up worker of a MainActivity (data its preferences).
 * 3: builds the scorers table of a CompetitionFragment from its lines. 4: on the UI thread, puts
 * the table a TableBuilderTask built (data) into its StandingsTable's container.
 */
public final class MainActivityRunner implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object data;

    public MainActivityRunner(Object owner, int kind, Object data) {
        this.owner = owner;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (kind) {
            case 1:
                startUp();
                return;
            case 3:
                buildScorers();
                return;
            case 4: {
                // owner must be a TableBuilderTask whose target is a StandingsTable; any other
                // shape throws ClassCastException.
                ViewGroup container = ((StandingsTable) ((TableBuilderTask) owner).target).container;
                // Emptying the container first keeps a redraw from adding a second table next to
                // the old one.
                container.removeAllViews();
                container.addView((View) data);
                return;
            }
        }
    }

    /**
     * Loads the config and the teams, records whether a newer version exists and asks for a review
     * once a week has passed since lastLoadTime. An interrupt (onStop) ends it early.
     */
    private void startUp() {
        MainActivity activity = (MainActivity) owner;
        SharedPreferences prefs = (SharedPreferences) data;
        // The returned name is not used; the call is made for the loading it does.
        ConfigStore.INSTANCE.getTeam(activity, "0");
        // Checked after the slow load, so a stopped activity isn't updated.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // For example, dataVersion 12 with versionCode 11 gives true, and equal values give false.
        activity.updateAvailable = Settings.dataVersion > activity.versionCode;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("upd", activity.updateAvailable);
        // apply writes in the background, so this thread doesn't wait on disk.
        editor.apply();
        // 7 × 86,400,000 ms, one week
        if (System.currentTimeMillis() - Settings.lastLoadTime > 7L * 86_400_000) {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            // ReviewRequestListener gets the result of the request together with the manager and
            // the activity.
            manager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(manager, activity));
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // Posted to the UI thread because the next step works on views.
        activity.runOnUiThread(new TableBuilderTask(3, this));
    }

    /**
     * One row a line "player@teamId@goals": the player, the team's crest and name, the goals.
     * Lines with fewer fields are skipped.
     */
    private void buildScorers() {
        CompetitionFragment fragment = (CompetitionFragment) owner;
        AppCompatActivity host = fragment.host;
        // Raw list, so every element must be a String or the cast below throws.
        ArrayList lines = (ArrayList) data;
        // A pixel size from resources. Crests are 7/5 of it, so 30 px text gives 42 px crests.
        int textSize = host.getResources().getDimensionPixelSize(R.dimen.textSize);
        TableLayout table = new TableLayout(host);
        table.setStretchAllColumns(true);
        // The factory is built inside the lock, so for code taking the same lock
        // ViewFactory.context stays this host while the rows are made.
        synchronized (Settings.lockB) {
            ViewFactory factory = new ViewFactory(host);
            for (int i = 0; i < lines.size(); ++i) {
                // For example, "Name@7@12" gives player Name, team id "7" and 12 goals, while
                // "Name@7" is skipped.
                String[] parts = ((String) lines.get(i)).split("@");
                if (parts.length < 3) {
                    continue;
                }
                // Turns the team id into the name that both the crest cell and the name cell look
                // up.
                String team = ConfigStore.INSTANCE.getTeam(host, parts[1]);
                TableRow row = new TableRow(host);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(ViewFactory.createTeamName(parts[0], textSize, Gravity.START));
                row.addView(factory.createTeamImage(team, textSize * 7 / 5));
                // The team's name is cut at 13 characters.
                row.addView(ViewFactory.teamCell(team, textSize, 13));
                row.addView(ViewFactory.createText(parts[2], textSize));
                row.setBackgroundColor(Settings.backgroundColor);
                table.addView(row);
                // a 1 px divider, as in the standings
                View divider = new View(host);
                divider.setBackgroundColor(-3355444);
                divider.setMinimumHeight(1);
                table.addView(divider);
            }
        }
        // Only the swap into the ScrollView runs on the UI thread; the table was built on this
        // thread.
        host.runOnUiThread(() -> {
            ScrollView view = fragment.rootView.findViewById(R.id.generic_view);
            // A ScrollView holds a single child, so the old one is removed before adding.
            view.removeAllViews();
            view.addView(table);
        });
    }
}
