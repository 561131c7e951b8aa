/*
 * Fragment that shows one competition's matches round by round; the competition is picked by the
 * id given to newInstance. onCreateView inflates the layout, and onActivityCreated sets the title,
 * takes the starting round from Settings and builds a RoundTitleProvider on the inflated view
 * before queuing downloads. onStart creates the static ScoreFetcher handler and LiveScorePoll;
 * onResume posts that poll, while onPause and changeRound cancel it. All reloads go through
 * loadMatches, and refresh times for each competition sit in static Settings fields that
 * saveRefreshTime mirrors into preferences.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtavio.tabelabrasileirao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import tasks.TaskRunner;

public class MatchesFragment extends androidx.fragment.app.Fragment
{
    /**
     * The competition id travels in the arguments under "Arg1" and is read back in onCreate().
     * Without arguments competitionId stays 0.
     */
    static public final MatchesFragment newInstance(int id) {
        MatchesFragment f = new MatchesFragment();
        Bundle args = new Bundle();
        args.putInt("Arg1", id);
        f.setArguments(args);
        return f;
    }

    /**
     * Set in onCreateView and handed to the RoundTitleProvider in onActivityCreated, which runs
     * after it.
     */
    public View rootView;
    /**
     * competitionId holds an R.id value, or 0 without arguments, which matches no branch in this
     * class. round is the round on screen, set in onActivityCreated and moved by changeRound.
     */
    public int competitionId = 0, round;
    /**
     * Built in onActivityCreated with competitionId copied in; onStart passes whatever loader is
     * set at that moment to the new LiveScorePoll.
     */
    public RoundTitleProvider loader;
    public androidx.appcompat.app.AppCompatActivity activity;
    public String filesDir;
    /**
     * Set true in onStart and false in onStop.
     */
    public boolean isActive = false;
    /**
     * Static, so it is shared by every fragment instance. MatchesLoadTask hands it to
     * CacheWriteTask, so all such tasks serialise on one lock.
     */
    public static final Object LOCK = new Object();

    /**
     * Returns the Settings field that saveRefreshTime writes for the same id, so each id reads
     * back the value it saved. serie_A, matches_today and unknown ids all fall through to
     * lastLoadSerieA.
     */
    public static long getRefreshInterval(MatchesFragment f) {
        final int id = f.competitionId;
        if (id == R.id.serie_B)
            return Settings.lastLoadSerieB;
        if (id == R.id.serie_F)
            return Settings.lastLoadPaulista;
        if (id == R.id.paulista)
            return Settings.lastLoadCarioca;
        if (id == R.id.carioca)
            return Settings.lastLoadNordeste;
        if (id == R.id.nordeste)
            return Settings.lastLoadMineiro;
        if (id == R.id.mineiro)
            return Settings.lastLoadGaucho;
        if (id == R.id.gaucho)
            return Settings.lastLoadWcup;
        if (id == R.id.wcup)
            return Settings.lastLoadYcup;
        if (id == R.id.ycup)
            return Settings.lastLoadSerieF;
        if (id == R.id.copa_BR)
            return Settings.lastLoadCopaBR;
        if (id == R.id.copa_SA)
            return Settings.lastLoadCopaSA;
        if (id == R.id.copa_LA)
            return Settings.lastLoadCopaLA;
        return Settings.lastLoadSerieA;
    }

    /**
     * Sets the in-memory time and the "mu" preference key that MainActivity reads back into it.
     * matches_today and ids not listed change nothing. apply() writes the preferences
     * asynchronously.
     */
    public static void saveRefreshTime(MatchesFragment f, long time) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(f.activity).edit();

        final int id = f.competitionId;
        if (id == R.id.serie_A) {
            Settings.lastLoadSerieA = time;
            editor.putLong("mu0", time);
        }
        else if (id == R.id.serie_B) {
            Settings.lastLoadSerieB = time;
            editor.putLong("mu1", time);
        }
        else if (id == R.id.serie_F) {
            Settings.lastLoadPaulista = time;
            editor.putLong("mu5", time);
        }
        else if (id == R.id.paulista) {
            Settings.lastLoadCarioca = time;
            editor.putLong("mu6", time);
        }
        else if (id == R.id.carioca) {
            Settings.lastLoadNordeste = time;
            editor.putLong("mu7", time);
        }
        else if (id == R.id.nordeste) {
            Settings.lastLoadMineiro = time;
            editor.putLong("mu8", time);
        }
        else if (id == R.id.mineiro) {
            Settings.lastLoadGaucho = time;
            editor.putLong("mu9", time);
        }
        else if (id == R.id.gaucho) {
            Settings.lastLoadWcup = time;
            editor.putLong("mu10", time);
        }
        else if (id == R.id.wcup) {
            Settings.lastLoadYcup = time;
            editor.putLong("mu11", time);
        }
        else if (id == R.id.ycup) {
            Settings.lastLoadSerieF = time;
            editor.putLong("mu12", time);
        }
        else if (id == R.id.copa_BR) {
            Settings.lastLoadCopaBR = time;
            editor.putLong("mu2", time);
        }
        else if (id == R.id.copa_SA) {
            Settings.lastLoadCopaSA = time;
            editor.putLong("mu3", time);
        }
        else if (id == R.id.copa_LA) {
            Settings.lastLoadCopaLA = time;
            editor.putLong("mu4", time);
        }
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            competitionId = args.getInt("Arg1");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity() returns null when the fragment is detached. The title is then skipped, and
        // the try block below fails at activity.getFilesDir(); the exception is printed, and no
        // loader or download is set up.
        activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        if (activity != null) {
            String title;
            if (competitionId == R.id.serie_A) {
                title = activity.getString(R.string.serieA);
            }
            else if (competitionId == R.id.serie_B) {
                title = activity.getString(R.string.serieB);
            }
            else if (competitionId == R.id.copa_BR) {
                title = activity.getString(R.string.copaBR);
            }
            else if (competitionId == R.id.copa_SA) {
                title = activity.getString(R.string.copaSA);
            }
            else if (competitionId == R.id.copa_LA) {
                title = activity.getString(R.string.copaLA);
            }
            else if (competitionId == R.id.serie_F) {
                title = activity.getString(R.string.serieF);
            }
            else if (competitionId == R.id.paulista) {
                title = activity.getString(R.string.paulista);
            }
            else if (competitionId == R.id.carioca) {
                title = activity.getString(R.string.carioca);
            }
            else if (competitionId == R.id.nordeste) {
                title = activity.getString(R.string.nordeste);
            }
            else if (competitionId == R.id.mineiro) {
                title = activity.getString(R.string.mineiro);
            }
            else if (competitionId == R.id.gaucho) {
                title = activity.getString(R.string.gaucho);
            }
            else if (competitionId == R.id.wcup) {
                title = activity.getString(R.string.world_cup);
            }
            else if (competitionId == R.id.ycup) {
                title = activity.getString(R.string.club_world_cup);
            }
            else if (competitionId == R.id.matches_today) {
                title = activity.getString(R.string.matches_today);
            }
            else
                title = "";

            // Ids with no branch, including 0, leave the title empty.
            activity.setTitle      (title);
        }

        try {
            this.setHasOptionsMenu(true);
            filesDir = activity.getFilesDir().toString();
            // The int returned by isCompetitionSelected becomes the starting round that
            // changeRound later moves.
            round = Settings.isCompetitionSelected(competitionId);
            // rootView is already set here because onCreateView runs before onActivityCreated.
            loader = new RoundTitleProvider(activity, rootView);
            loader.competitionId = competitionId;
            // Queues DownloadTask mode 1 through loadMatches, then DownloadTask mode 0; both go
            // through TaskRunner, and neither waits for the other here.
            loadMatches(Boolean.TRUE);
            TaskRunner.execute(new DownloadTask(this, 0), new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the static flag before the poll is posted. The poll and the round reload below both
        // run on every resume, not only the first.
        ScoreFetcher.forceRefresh = true;
        // Runs the auto-refresh task at once, using the handler and poll created in onStart().
        ScoreFetcher.handler.postDelayed(ScoreFetcher.livePoll, 0L);
        loadMatches(Boolean.FALSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // matches_today uses the generic layout; every other id uses the matches layout.
        int resId =  R.layout.matches;
        if (competitionId == R.id.matches_today) {
            resId = R.layout.generic;
        }
        rootView = inflater.inflate(resId, container, false);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the poll posted in onResume so it does not run while paused; the next onResume
        // posts it again.
        ScoreFetcher.handler.removeCallbacks(ScoreFetcher.livePoll);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The handler and poll are rebuilt each time. onResume, onPause and changeRound use them.
        // The poll gets the loader current at this point, so a loader made later in
        // onActivityCreated() is not the one it holds.
        RtlHelper.detectRtl();
        ScoreFetcher.handler = new Handler();
        ScoreFetcher.livePoll = new LiveScorePoll(14, loader);
        isActive = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only generic_menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            // Sets ConfigStore's usingLocal flag, then downloads the current round again, with
            // round as the column and the progress display on.
            ConfigStore.INSTANCE.usingLocal = true;
            TaskRunner.execute(new MatchesLoadTask(this, round, true), new Void[0]);
            return true;
        }
        // Returning false leaves items other than refresh to other handlers.
        return false;
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException. TRUE queues
     * DownloadTask mode 1. FALSE queues a RefreshTask on the file named by the competition prefix
     * followed by the round; round 7, for example, appends "7".
     */
    final public void loadMatches(Boolean isCompetitionChange) {
        if (isCompetitionChange)
            TaskRunner.execute(new DownloadTask(this, 1), new Void[0]);
        else
            TaskRunner.execute(new RefreshTask(this, activity, Settings.getCompetitionFilePrefix(competitionId) + round, round), new Void[0]);
    }

    /**
     * Upper bound used by changeRound. matches_today is always 1. serie_A and unknown ids use
     * serieALastRound.
     */
    final public int getMaxRound() {
        int id = competitionId;
        if (id == R.id.serie_B)
            return Settings.serieBLastRound;
        if (id == R.id.serie_F)
            return Settings.serieFLastRound;
        if (id == R.id.paulista)
            return Settings.paulistaLastRound;
        if (id == R.id.carioca)
            return Settings.cariocaLastRound;
        if (id == R.id.nordeste)
            return Settings.nordesteLastRound;
        if (id == R.id.mineiro)
            return Settings.mineiroLastRound;
        if (id == R.id.gaucho)
            return Settings.gauchoLastRound;
        if (id == R.id.wcup)
            return Settings.wcupLastRound;
        if (id == R.id.ycup)
            return Settings.ycupLastRound;
        if (id == R.id.copa_BR)
            return Settings.copaBRLastRound;
        if (id == R.id.copa_SA)
            return Settings.copaSALastRound;
        if (id == R.id.copa_LA)
            return Settings.copaLALastRound;
        if (id == R.id.matches_today)
            return 1;
        return Settings.serieALastRound;
    }

    /**
     * Works out the round in progress from the competition's list of round dates.
     */
    final public int getCurrentRound() {
        if (competitionId == R.id.matches_today)
            return 1;
        // Both calendars use GMT. todayDate keeps the current time, while propertiesEndDate is
        // reset for each entry.
        Calendar propertiesEndDate = Calendar.getInstance (TimeZone.getTimeZone("GMT"));
        Calendar todayDate = Calendar.getInstance (TimeZone.getTimeZone("GMT"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyHHmm", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // serie_A and unknown ids use serieANames; matches_today has already returned 1.
        String[] matchesList = Settings.serieANames;
        if (competitionId == R.id.serie_B)
            matchesList = Settings.serieBNames;
        else if (competitionId == R.id.serie_F)
            matchesList = Settings.paulistaNames;
        else if (competitionId == R.id.paulista)
            matchesList = Settings.cariocaNames;
        else if (competitionId == R.id.carioca)
            matchesList = Settings.nordesteNames;
        else if (competitionId == R.id.nordeste)
            matchesList = Settings.mineiroNames;
        else if (competitionId == R.id.mineiro)
            matchesList = Settings.gauchoNames;
        else if (competitionId == R.id.gaucho)
            matchesList = Settings.wcupNames;
        else if (competitionId == R.id.wcup)
            matchesList = Settings.ycupNames;
        else if (competitionId == R.id.ycup)
            matchesList = Settings.serieFNames;
        else if (competitionId == R.id.copa_BR)
            matchesList = Settings.copaBRNames;
        else if (competitionId == R.id.copa_SA)
            matchesList = Settings.copaSANames;
        else if (competitionId == R.id.copa_LA)
            matchesList = Settings.copaLANames;
        // c starts at 1 and grows by one for each date already passed, and the first future date
        // stops the loop. With three dates of which the first two have passed, c ends at 3. If all
        // three have passed it ends at 4, one beyond the list. An empty list gives 1.
        int c = 1;
        for(String match : matchesList) {
            try {
                // Each entry must be in ddMMyyyy form. Appending "0800" sets 08:00, so a round
                // counts as passed from 08:00 GMT on its date.
                Date d = simpleDateFormat.parse(match + "0800");
                Objects.requireNonNull(d);
                propertiesEndDate.setTime(d);
                if(todayDate.before(propertiesEndDate)){
                    break;
                }
                else {
                    c++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return c;
    }

    /**
     * Moves round one step: type 4 goes back and type 3 goes forward. Any other value keeps the
     * round but still reloads it.
     */
    final public void changeRound(int type) {
        int rnd = round;
        if(type == 4) {
            // Keeps round at 1 or above. At round 1, rnd becomes 0 and round stays 1.
            if (--rnd >= 1) {
                round = rnd;
            }
        }
        else if(type == 3) {
            // Keeps round at or below getMaxRound. For matches_today that limit is 1, so it never
            // advances.
            if (++rnd <= getMaxRound()) {
                round = rnd;
            }
        }
        // Cancels any pending poll before the reload; only onResume posts it again.
        ScoreFetcher.handler.removeCallbacks(ScoreFetcher.livePoll);
        loadMatches(Boolean.FALSE);
    }

}
