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
import ui.HostActivity;

/**
 * Standings screen. tournamentId and lock are static, so every instance and task sees the last
 * tournament set.
 */
public class CupFragment extends Fragment {
    /**
     * Unlisted ids, including serie_A, fall back to "s14".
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

    public static int tournamentId;
    public static final Object lock = new Object();
    /**
     * Stays 0 for serie_A, serie_B and serie_F, whose tables are read without groups.
     */
    public int groupSize;
    public HostActivity host;
    public ViewGroup container;
    public boolean loaded = false;

    @Override
    public final boolean C(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return false;
        }
        // The shared force-refresh flag is set before the standings are parsed again.
        AppState2.current.forceRefresh = true;
        TaskRunner.execute(new StandingsParseTask(this), new Void[0]);
        return true;
    }

    @Override
    public final void H() {
        N = true;
        // loaded is true from H until I.
        loaded = true;
        TaskRunner.execute(new StandingsParseTask(this), new Void[0]);
    }

    @Override
    public final void I() {
        N = true;
        loaded = false;
    }

    @Override
    public final void t() {
        N = true;
        // The host must be a HostActivity or this cast throws.
        host = (HostActivity) d();
        String title = "";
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
        S();
        U();
        loadStandings();
    }

    public final void loadStandings() {
        TaskRunner.execute(new StandingsFetchTask(this, host, getTournamentCode()), new Void[0]);
    }

    @Override
    public final void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);
        if (o != null) {
            // Overwrites the static id used by every instance and by the tasks.
            tournamentId = o.getInt("Arg1");
        }
    }

    @Override
    public final void x(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup cntnr) {
        container = (ViewGroup) inflater.inflate(R.layout.generic, cntnr, false);
        return container;
    }
}
