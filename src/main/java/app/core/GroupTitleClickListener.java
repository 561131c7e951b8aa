package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tables.TableBuilderTask;

import com.google.android.gms.internal.ads.vc0;
import com.evtavio.tabelabrasileirao.R;

public final class GroupTitleClickListener implements View.OnClickListener {
    public final TableBuilderTask owner;

    public GroupTitleClickListener(TableBuilderTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TableBuilderTask owner = this.owner;
        ViewGroup source = (ViewGroup) ((vc0) owner.target).e;
        if (source != null) {
            source.removeAllViews();
        }
        // showGoals is cleared. The title becomes the group string, a space, a letter and " [...]
        // ". The letter is a plus 64 as a character code, so 1 gives 'A'.
        Settings.showGoals = false;
        ((TextView) ((Activity) ((vc0) owner.target).c).findViewById(R.id.matches_title))
                .setText(((Activity) ((vc0) owner.target).c).getResources().getString(R.string.group)
                        + " " + (char) (((vc0) owner.target).a + 64) + " [...] ");
    }
}
