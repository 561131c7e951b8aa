/*
 * Shows one competition's page, chosen by a static id that every instance shares, and starts the
 * background work that fills it. onCreate copies the "Arg1" argument into competitionId,
 * onCreateView inflates the layout into rootView, and onActivityCreated stores the host, sets the
 * title, builds the ViewFactory and runs a TableUpdateTask keyed by getAcronym(). onStart marks
 * the fragment loaded and runs a ScorersLoader, whose onFinished runs a further TableUpdateTask;
 * the refresh item runs the loader again. ScorersLoader reads host and the static id, so both must
 * be set before it is built.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtavio.tabelabrasileirao.R;

import tasks.TaskRunner;

public class CompetitionFragment extends androidx.fragment.app.Fragment {
    /**
     * Passed to each ScorersLoader's superclass constructor; being static, every instance passes
     * the same object.
     */
    public static final Object lock = new Object();
    /**
     * Static, so the most recently created fragment sets it for all instances, for getAcronym and
     * for ScorersLoader; it keeps its previous value when no arguments are given.
     */
    public static int competitionId;
    public androidx.appcompat.app.AppCompatActivity host;
    public View rootView;
    /**
     * Set in onStart and cleared in onStop, so it reads true only while the fragment is started.
     */
    public boolean loaded = false;
    public ViewFactory viewFactory;

    /**
     * Maps the static id to the key given to TableUpdateTask and to ScorersLoader's superclass;
     * any unlisted id, including the initial 0, yields an empty string.
     */
    public static String getAcronym() {
        switch (competitionId) {
            case R.id.serie_A:
                return "g14";
            case R.id.serie_B:
                return "g15";
            case R.id.copa_BR:
                return "g16";
            case R.id.copa_SA:
                return "g17";
            case R.id.copa_LA:
                return "g18";
            case R.id.serie_F:
                return "g19";
            case R.id.paulista:
                return "g20";
            case R.id.carioca:
                return "g21";
            case R.id.nordeste:
                return "g22";
            case R.id.mineiro:
                return "g23";
            case R.id.gaucho:
                return "g24";
            case R.id.wcup:
                return "g25";
            case R.id.ycup:
                return "g26";
            default:
                return "";
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for other items leaves them to the activity or other fragments.
        if (item.getItemId() != R.id.refresh) {
            return false;
        }
        // The ConfigStore flag is set before the loader is built, so that run sees it.
        ConfigStore.INSTANCE.usingLocal = true;
        TaskRunner.execute(new ScorersLoader(this), new Void[0]);
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.loaded = true;
        // Runs after onActivityCreated, so host, which ScorersLoader's constructor reads, is
        // already set.
        TaskRunner.execute(new ScorersLoader(this), new Void[0]);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.loaded = false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        this.host = activity;
        String pageTitle;
        switch (competitionId) {
            case R.id.serie_A:
                pageTitle = activity.getString(R.string.serieA);
                break;
            case R.id.serie_B:
                pageTitle = activity.getString(R.string.serieB);
                break;
            case R.id.copa_BR:
                pageTitle = activity.getString(R.string.copaBR);
                break;
            case R.id.copa_SA:
                pageTitle = activity.getString(R.string.copaSA);
                break;
            case R.id.copa_LA:
                pageTitle = activity.getString(R.string.copaLA);
                break;
            case R.id.serie_F:
                pageTitle = activity.getString(R.string.serieF);
                break;
            case R.id.paulista:
                pageTitle = activity.getString(R.string.paulista);
                break;
            case R.id.carioca:
                pageTitle = activity.getString(R.string.carioca);
                break;
            case R.id.nordeste:
                pageTitle = activity.getString(R.string.nordeste);
                break;
            case R.id.mineiro:
                pageTitle = activity.getString(R.string.mineiro);
                break;
            case R.id.gaucho:
                pageTitle = activity.getString(R.string.gaucho);
                break;
            case R.id.wcup:
                pageTitle = activity.getString(R.string.world_cup);
                break;
            case R.id.ycup:
                pageTitle = activity.getString(R.string.club_world_cup);
                break;
            // An unlisted id leaves the title empty.
            default:
                pageTitle = "";
                break;
        }
        this.host.setTitle(pageTitle);
        // Needed for onCreateOptionsMenu to be called, which inflates generic_menu.
        setHasOptionsMenu(true);
        this.viewFactory = new ViewFactory(this.host);
        // Keeps this instance across activity re-creation, so onCreate is not rerun for it while
        // onActivityCreated is.
        setRetainInstance(true);
        // First table load; it does not wait for the ScorersLoader started in onStart.
        TaskRunner.execute(new TableUpdateTask(this, this.host, getAcronym()), new Void[0]);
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
        // Not attached here; the fragment manager attaches the returned view.
        View inflate = layoutInflater.inflate(R.layout.generic, viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }
}
