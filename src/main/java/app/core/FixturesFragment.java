package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtavio.tabelabrasileirao.R;

import a.TaskRunner;

public class FixturesFragment extends androidx.fragment.app.s_2 {
    /**
     * Static, so the latest Arg1 read by any instance sets the competition for all of them and for
     * StandingsLoader.
     */
    public static int competitionId;
    public h.m_2 host;
    public ViewGroup container;
    public boolean loaded = false;
    public ViewFactory viewFactory;

    @Override
    public final void A() {
        this.N = true;
    }

    @Override
    public final boolean C(MenuItem item) {
        // Other items return false so they are left to other handlers.
        if (item.getItemId() != R.id.refresh) {
            return false;
        }
        ConfigStore.INSTANCE.usingLocal = true;
        TaskRunner.execute(new StandingsLoader(this), new Void[0]);
        return true;
    }

    @Override
    public final void H() {
        this.N = true;
        this.viewFactory = new ViewFactory(this.host);
        TaskRunner.execute(new StandingsLoader(this), new Void[0]);
        this.loaded = true;
    }

    @Override
    public final void I() {
        this.N = true;
        this.loaded = false;
    }

    public final void loadFixtures() {
        h.m_2 fragmentActivity = this.host;
        // Same key rule as the first StandingsLoader constructor.
        String pageKey = competitionId == R.id.copa_LA ? "s18" : "s17";
        int d = Settings.serieASelected;
        TaskRunner.execute(new TableUpdateTask(this, fragmentActivity, pageKey), new Void[0]);
    }

    @Override
    public final void t() {
        this.N = true;
        // host must be set before loadFixtures, which passes it to TableUpdateTask.
        this.host = d();
        S();
        U();
        loadFixtures();
    }

    @Override
    public final void v(Context context) {
        super.v(context);
        if (a0.d_2.x(context)) {
            HostListener listener = (HostListener) context;
        }
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        Bundle bundle2 = this.o;
        if (bundle2 != null) {
            competitionId = bundle2.getInt("Arg1");
        }
    }

    @Override
    public final void x(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final View y(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With no parent group nothing is inflated and container stays unset.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            layoutInflater.inflate(R.layout.group_list, viewGroup, true);
            // 4 is View.INVISIBLE. The list is attached to viewGroup itself, and null is returned.
            viewGroup.setVisibility(4);
            this.container = viewGroup;
            return null;
        }
        return null;
    }
}
