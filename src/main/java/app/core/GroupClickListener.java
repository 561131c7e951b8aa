/*
 * Click handler for one group table: it reaches the activity through the owning task and opens the
 * group-matches screen, passing the tournament id held statically in FixturesFragment and the
 * group number.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.evtavio.tabelabrasileirao.GroupMatchesActivity;

/**
 * Opens the matches of a group when its table is clicked.
 */
public final class GroupClickListener implements View.OnClickListener{
    public final TableUpdateTask task;
    public final int groupIndex;

    public GroupClickListener(TableUpdateTask task, int groupIndex) {
        this.task = task;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View view) {
        FileLinesReader o = this.task;
        Intent intent = new Intent(o.activity, GroupMatchesActivity.class);
        intent.putExtra("Tournament", FixturesFragment.competitionId);
        // groupIndex counts from 0, so the first group is sent as 1.
        intent.putExtra("Group", this.groupIndex + 1);
        o.activity.startActivity(intent);
    }
}
