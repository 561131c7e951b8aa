/*
 * Starts Matches2Activity with page as its "Tournament" extra, using the clicked view's context.
 * The MatchTableTask it holds is stored but not read by onClick.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.evtavio.tabelabrasileirao.Matches2Activity;

import app.matches.MatchTableTask;

/**
 * Opens the competition of a league title in Matches2Activity.
 */
public final class LeagueClickListener implements View.OnClickListener {
    public final MatchTableTask task;
    public final int page;

    public LeagueClickListener(MatchTableTask task, int page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), Matches2Activity.class);
        intent.putExtra("Tournament", page);
        v.getContext().startActivity(intent);
    }
}
