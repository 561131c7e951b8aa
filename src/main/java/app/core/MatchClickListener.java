/*
 * Click handler on a match row that opens MatchDetailsActivity with the tournament, round, match
 * id and info string as extras. The activity for the Intent comes from the ScoreFetcher that the
 * given MatchTableTask targets.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.evtavio.tabelabrasileirao.MatchDetailsActivity;
import com.evtavio.tabelabrasileirao.R;

import app.matches.MatchTableTask;

public final class MatchClickListener implements View.OnClickListener {
    /**
     * fn is stored as tournament; only its target is read, to reach the launching activity.
     */
    public MatchClickListener(MatchTableTask fn, int round, int count, int tournament, String match, String info) {
        this.tournament = fn;
        this.round = round;
        this.matchCount = count;
        this.tournamentType = tournament;
        this.matchId = match;
        this.info = info;
    }

    public final MatchTableTask tournament;
    public final int round;
    public final int matchCount;
    public final int tournamentType;

    public final String matchId;
    public final String info;

    @Override
    public final void onClick(View v) {
        // a negative round is derived from the number of matches
        int r = round < 0 ? matchCount / 2 + (tournamentType == R.id.copa_LA ? 7 : 2) : round;
        // Example for the negative case: 12 matches give 12/2 + 2 = 8, or 6 + 7 = 13 for copa_LA.
        // A round of zero or more passes through unchanged.
        Intent intent = new Intent(((ScoreFetcher) tournament.target).activity, MatchDetailsActivity.class);
        intent.putExtra("Tournament", tournamentType);
        intent.putExtra("Round", r);
        intent.putExtra("Match", matchId);
        intent.putExtra("Info", info);
        v.getContext().startActivity(intent);
    }
}
