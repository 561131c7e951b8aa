/*
 * Fragment that shows standings for one tournament, chosen by a static id read from its arguments.
 * onCreate stores the id. onActivityCreated sets the title and group size, then starts a
 * TableUpdateTask through loadStandings. onStart and the refresh menu item start a
 * StandingsParseTask, whose onFinished calls loadStandings again. The static tournamentId and lock
 * are read by StandingsParseTask without an instance, so the most recently stored id decides which
 * tournament those tasks work on.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evtavio.tabelabrasileirao.R;

import tasks.TaskRunner;
import androidx.appcompat.app.AppCompatActivity;

public class CupFragment extends Fragment {
    /**
     * Maps the static tournamentId to the code string that is passed to TableUpdateTask and used
     * as StandingsParseTask's title. Any id not listed, serie_A included, falls through to the
     * final return.
     */
    public static String getTournamentCode() {
        switch (tournamentId) {
            case R.id.carioca:
                return "s21";
            case R.id.gaucho:
                return "s24";
            case R.id.mineiro:
                return "s23";
            case R.id.nordeste:
                return "s22";
            case R.id.paulista:
                return "s20";
            case R.id.serie_B:
                return "s15";
            case R.id.serie_F:
                return "s19";
            case R.id.wcup:
                return "s25";
            case R.id.ycup:
                return "s26";
        }
        return "s14";
    }

    /**
     * Static, so it holds whatever value the last onCreate with arguments stored.
     * getTournamentCode and StandingsParseTask read it directly.
     */
    public static int tournamentId;
    /**
     * Shared lock handed to every StandingsParseTask together with the tournament code.
     */
    public static final Object lock = new Object();
    /**
     * Teams per group. StandingsParseTask uses it to split a flat index into a group and a slot.
     * It stays 0 for tournaments whose case in onActivityCreated does not assign it.
     */
    public int groupSize;
    public AppCompatActivity host;
    public ViewGroup container;
    /**
     * True between onStart and onStop.
     */
    public boolean loaded = false;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled; returning false leaves every other item to other
        // handlers.
        if (item.getItemId() != R.id.refresh) {
            return false;
        }
        // The usingLocal flag on ConfigStore is set before the standings are parsed again.
        ConfigStore.INSTANCE.usingLocal = true;
        TaskRunner.execute(new StandingsParseTask(this), new Void[0]);
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Marks the fragment as started, then parses standings on every start, not only the first
        // one.
        loaded = true;
        TaskRunner.execute(new StandingsParseTask(this), new Void[0]);
    }

    @Override
    public final void onStop() {
        super.onStop();
        loaded = false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (AppCompatActivity) getActivity();
        String title = "";
        // Each case picks the localized title, and group tournaments also set groupSize. For
        // example, nordeste sets 8, so index 10 in StandingsParseTask reads group 1, slot 2.
        switch (tournamentId) {
            case R.id.carioca:
                title = host.getString(R.string.carioca);
                groupSize = 6;
                break;
            case R.id.paulista:
                title = host.getString(R.string.paulista);
                groupSize = 16;
                break;
            case R.id.nordeste:
                title = host.getString(R.string.nordeste);
                groupSize = 8;
                break;
            case R.id.mineiro:
                title = host.getString(R.string.mineiro);
                groupSize = 4;
                break;
            case R.id.gaucho:
                title = host.getString(R.string.gaucho);
                groupSize = 6;
                break;
            case R.id.serie_F:
                title = host.getString(R.string.serieF);
                break;
            case R.id.wcup:
                title = host.getString(R.string.world_cup);
                groupSize = 4;
                break;
            case R.id.ycup:
                title = host.getString(R.string.club_world_cup);
                groupSize = 4;
                break;
            case R.id.serie_A:
                title = host.getString(R.string.serieA);
                break;
            case R.id.serie_B:
                title = host.getString(R.string.serieB);
                break;
        }
        host.setTitle(title);
        setHasOptionsMenu(true);
        // Keeps this fragment object across activity recreation; host is reassigned each time this
        // method runs.
        setRetainInstance(true);
        // Starts loading only after the title and groupSize are in place.
        loadStandings();
    }

    public final void loadStandings() {
        TaskRunner.execute(new TableUpdateTask(this, host, getTournamentCode()), new Void[0]);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle o = getArguments();
        if (o != null) {
            // Key "Arg1" carries a menu id that the switches compare against R.id values.
            tournamentId = o.getInt("Arg1");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup cntnr, Bundle savedInstanceState) {
        // The inflated root is kept in the public container field as well as returned.
        container = (ViewGroup) inflater.inflate(R.layout.generic, cntnr, false);
        return container;
    }
}
