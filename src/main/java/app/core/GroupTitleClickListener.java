package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tables.StandingsTable;
import app.tables.TableBuilderTask;

import com.evtavio.tabelabrasileirao.R;

public final class GroupTitleClickListener implements View.OnClickListener {
    public final TableBuilderTask owner;

    public GroupTitleClickListener(TableBuilderTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TableBuilderTask owner = this.owner;
        ViewGroup source = ((StandingsTable) owner.target).container;
        if (source != null) {
            source.removeAllViews();
        }
        // showGoals is cleared. The title becomes the group string, a space, a letter and " [...]
        // ". The letter is group plus 64 as a character code, so 1 gives 'A'.
        Settings.showGoals = false;
        ((TextView) ((StandingsTable) owner.target).activity.findViewById(R.id.matches_title))
                .setText(((StandingsTable) owner.target).activity.getResources().getString(R.string.group)
                        + " " + (char) (((StandingsTable) owner.target).group + 64) + " [...] ");
    }
}
