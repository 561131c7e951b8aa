/*
 * Fragment that shows recent news about a match. onCreate turns the arguments into a cache title.
 * onStart builds a Google News RSS search URL and runs NewsFeedTask, which downloads the items,
 * caches them and then starts NewsDisplayTask. That task calls renderTable, which fills the
 * layout's scroll view with one row per item and a native ad container after the fourth row. view,
 * title, lock, adHelper and loaded are static so the tasks can reach them without a fragment
 * reference, and the values set most recently are the ones they use.
 */
package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtavio.tabelabrasileirao.R;

import java.util.ArrayList;

import app.ads.NativeAdLoader;
import tasks.TaskRunner;

public class DetailsFragment extends Fragment {

    /**
     * Cache title built in onCreate. For example, category 5, round 2 and stage 7 give the prefix
     * followed by "5n_2_7". NewsFeedTask and NewsDisplayTask both use it.
     */
    public static String title;
    /**
     * round and stage are used in onStart as indexes into Settings.teamsNames, naming the two
     * teams in the search.
     */
    public static int round;
    public static int stage;
    public static int tournamentType;
    public static NativeAdLoader adHelper;
    /**
     * Root view from the latest onCreateView. renderTable and NewsFeedTask.findProgressBar look up
     * child views in it.
     */
    public static View view;
    public static final Object lock = new Object();
    /**
     * True between onStart and onStop; NewsDisplayTask renders only while it is set.
     */
    public static boolean loaded;

    /**
     * Builds the table from cached lines of the form title@source@date@url. A null entry ends the
     * loop, and lines with fewer than four parts add no row. The finished table replaces whatever
     * the scroll view held before.
     */
    public static void renderTable(Activity activity, ArrayList data) {
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.textSize);
        // The new instance is discarded; only its construction runs, ahead of the
        // ViewFactory.createText calls.
        new ViewFactory(activity);

        TableLayout table = new TableLayout(activity);
        table.setShrinkAllColumns(true);

        TableRow row;
        int lines = 0;

        for (Object datum : data) {
            String line = (String) datum;
            if (line == null)
                break;
            String[] parts = line.split("@");
            int length = parts.length;
            if (length >= 4) {
                row = new TableRow(activity);
                row.setGravity(Gravity.CENTER);
                LinearLayout header = new LinearLayout(activity);
                header.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView title = ViewFactory.createText(parts[0], textSize);
                title.setGravity(Gravity.START);
                title.setTypeface(null, Typeface.BOLD);
                lp.setMargins(5, 10, 5, 0);
                header.addView(title, lp);
                // Source and date text use 90% and 80% of the base size with integer division.
                // With textSize 40 that gives 36 and 32 pixels.
                TextView source = ViewFactory.createText(parts[1], 90 * textSize / 100);
                source.setGravity(Gravity.START);
                lp.setMargins(5, 0, 5, 0);
                header.addView(source, lp);
                TextView date = ViewFactory.createText(parts[2], 80 * textSize / 100);
                date.setGravity(Gravity.START);
                date.setTypeface(null, Typeface.ITALIC);
                lp.setMargins(5, 0, 5, 5);
                header.addView(date, lp);
                row.addView(header);
                String url = parts[3];
                // Tapping the row opens the item's link through NewsClickListener.
                row.setOnClickListener(new NewsClickListener(url));

                row.setBackgroundColor(Settings.backgroundColor);
                table.addView(row);

                // One-pixel light gray divider under each item.
                View line_ = new View(activity);
                line_.setBackgroundColor(Color.LTGRAY);
                line_.setMinimumHeight(1);
                table.addView(line_);

                lines++;
            }

            // an ad container follows the fourth news item
            if (length >= 4 && lines == 4) {
                LinearLayout ln = new LinearLayout(activity);
                table.addView(ln);
                adHelper.attachToContainer(activity, ln);

            }
        }

        // The table is only shown if the layout contains the generic_view scroll view.
        ScrollView sv = view.findViewById(R.id.generic_view);
        if (sv != null) {
            sv.removeAllViews();
            sv.addView(table);
            sv.invalidate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across activity recreation.
        setRetainInstance(true);
        Bundle o = getArguments();
        if (o != null) {
            int category = o.getInt("Arg1");
            round = o.getInt("Arg2");
            stage = o.getInt("Arg3");
            tournamentType = o.getInt("Arg4");
            title = Settings.getCompetitionFilePrefix(tournamentType) + category +
                    "n_" + round + "_" + stage;
            // A new ad loader is created each time arguments are present; onStart and onStop both
            // call it.
            adHelper = new NativeAdLoader(3);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup cntnr, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.details, cntnr, false);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The ad loader is called with a null container before loading starts.
        adHelper.attachToContainer(getActivity(), null);
        loaded = true;

        String url;
        String t;
        // Maps the tournament id to the search phrase. Unlisted ids, including serie_A and
        // serie_B, use the default.
        switch (tournamentType) {
            case R.id.paulista:
                t = "Campeonato Paulista";
                break;
            case R.id.carioca:
                t = "Campeonato Carioca";
                break;
            case R.id.gaucho:
                t = "Campeonato Ga\u00facho";
                break;
            case R.id.mineiro:
                t = "Campeonato Mineiro";
                break;
            case R.id.copa_BR:
                t = "Copa do Brasil";
                break;
            case R.id.nordeste:
                t = "Copa do Nordeste";
                break;
            case R.id.serie_F:
                t = "Brasileir\u00e3o Feminino";
                break;
            case R.id.copa_LA:
                t = "Copa Libertadores";
                break;
            case R.id.copa_SA:
                t = "Copa Sul-Americana";
                break;
            case R.id.wcup:
                t = "Copa do Mundo Catar";
                break;
            case R.id.ycup:
                t = "Mundial de Clubes da FIFA";
                break;
            default:
                t = "Brasileir\u00e3o";
                break;
        }

        // If either index is outside teamsNames, the query is the tournament name plus the
        // localized "matches" string, without the time and region parameters.
        if (round >= Settings.teamsNames.length || stage >= Settings.teamsNames.length) {
            url = "https://news.google.com/rss/search?q=" + t + " " +
                    getActivity().getString(R.string.matches);
        } else {
            // Otherwise the query names both teams and adds a URL-encoded " when:30d" filter plus
            // hl, gl and ceid locale parameters.
            url = "https://news.google.com/rss/search?q=" + t +
                    " " + Settings.teamsNames[round] + " " +
                    Settings.teamsNames[stage] + "%20when%3A30d&hl=pt-BR&gl=BR&ceid=BR%3Apt-419";
        }

        // The task writes under the static title and lock, and onFinished later reads the cache
        // back through NewsDisplayTask with the same pair.
        NewsFeedTask task = new NewsFeedTask((androidx.appcompat.app.AppCompatActivity) getActivity(), title, lock,
                url);
        // A desktop browser user agent is sent with the feed request.
        task.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/143.0.0.0 Safari/537.36";
        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Calls refreshAd on the ad loader and then clears loaded, so a NewsDisplayTask that
        // finishes after this point renders nothing.
        adHelper.refreshAd();
        loaded = false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
