/*
 * Loads the group and fixture page for the competition whose id arrives in "Arg1" and is kept in a
 * static field shared by all instances. It returns no view of its own: onCreateView inflates
 * group_list straight into the container, hides it and keeps the container. onActivityCreated sets
 * host and calls loadFixtures, which runs a TableUpdateTask; the later onStart builds the
 * ViewFactory from host and runs a StandingsLoader whose mode-0 onFinished calls loadFixtures
 * again. The refresh item repeats that loader run.
 */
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

import tasks.TaskRunner;

public class FixturesFragment extends androidx.fragment.app.Fragment {
    public static int competitionId;
    public androidx.appcompat.app.AppCompatActivity host;
    public ViewGroup container;
    public boolean loaded = false;
    public ViewFactory viewFactory;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return false;
        }
        // The flag is set first so the reload below runs with it.
        ConfigStore.INSTANCE.usingLocal = true;
        TaskRunner.execute(new StandingsLoader(this), new Void[0]);
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new ViewFactory replaces the old one on each start; host must already be set by
        // onActivityCreated.
        this.viewFactory = new ViewFactory(this.host);
        TaskRunner.execute(new StandingsLoader(this), new Void[0]);
        this.loaded = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.loaded = false;
    }

    public final void loadFixtures() {
        androidx.appcompat.app.AppCompatActivity fragmentActivity = this.host;
        // Same key the StandingsLoader constructor for this fragment uses: "s18" for copa_LA,
        // "s17" for every other id.
        String pageKey = competitionId == R.id.copa_LA ? "s18" : "s17";
        int d = Settings.serieASelected;
        TaskRunner.execute(new TableUpdateTask(this, fragmentActivity, pageKey), new Void[0]);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.host = (androidx.appcompat.app.AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
        setRetainInstance(true);
        loadFixtures();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof core.DrawerHost) {
            core.DrawerHost listener = (core.DrawerHost) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            competitionId = bundle2.getInt("Arg1");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (viewGroup != null) {
            // Clears the container's old views, then adds the layout to it directly because attach
            // is true.
            viewGroup.removeAllViews();
            layoutInflater.inflate(R.layout.group_list, viewGroup, true);
            // 4 is View.INVISIBLE: the layout keeps its space but is not shown.
            viewGroup.setVisibility(4);
            this.container = viewGroup;
            // Returning null leaves the fragment without a view of its own; with no container
            // nothing is inflated and container keeps its old value.
            return null;
        }
        return null;
    }
}
