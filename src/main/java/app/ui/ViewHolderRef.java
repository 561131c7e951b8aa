/*
 * A UI-thread step. It puts a built match table into the ScoreFetcher's generic_view, titles it
 * with the row label for index, and stores the ScrollView on the fetcher. The scroll is left to a
 * TableBuilderTask of kind 4, posted to that view.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evtavio.tabelabrasileirao.R;

import app.core.ScoreFetcher;
import app.matches.MatchTableTask;
import app.tables.TableBuilderTask;

/**
 * Runs on the UI thread. Kind 5 shows a built match table in the fetcher's view and then scrolls it.
 */
public final class ViewHolderRef implements Runnable {
    public final MatchTableTask task;
    public final int index;
    public final TableLayout table;
    public final int kind;

    public ViewHolderRef(MatchTableTask task, int index, TableLayout table, int kind) {
        this.task = task;
        this.index = index;
        this.table = table;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 5) {
            return;
        }
        ScoreFetcher fetcher = (ScoreFetcher) this.task.target;
        View root = fetcher.rootView;
        TextView title = root.findViewById(R.id.matches_title);
        // The title view may be absent from the layout; without it only the table is shown.
        if (title != null) {
            title.setText(fetcher.getRowLabel(this.index));
        }
        ScrollView scrollView = root.findViewById(R.id.generic_view);
        // A ScrollView holds one child, so the old table is removed first.
        scrollView.removeAllViews();
        scrollView.addView(this.table);
        fetcher.scrollView = scrollView;
        // posted, so the scroll happens after the table is laid out
        scrollView.post(new TableBuilderTask(4, this));
    }
}
