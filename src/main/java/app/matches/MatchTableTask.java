/*
 * Runs one of three jobs chosen by the action code: starting a foreground service with a
 * notification, forwarding two ints and a Bundle to a service callback, or building the match-list
 * TableLayout from '@'-separated game lines. The table build parses each line's GMT time into a
 * local date header, filters games by league, and adds rows for team names, score, penalties, time
 * or status with venue, and TV channel. For games dated today, it uses live scores from
 * ScoreFetcher and stores up to ten GameData entries there for later updates. The finished table
 * is passed to the UI thread through a ViewHolderRef.
 */
package app.matches;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import app.scores.GameData;
import app.scores.LiveGame;

import com.evtavio.tabelabrasileirao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.callbacks.ServiceCallback;
import app.callbacks.ServiceCallbackHolder;

import app.core.LeagueClickListener;
import app.core.MatchClickListener;
import app.core.ConfigStore;
import app.core.ScoreFetcher;
import app.core.Settings;
import app.core.ViewFactory;
import app.ui.ViewHolderRef;

/**
 * The meaning of target, data, arg1 and arg2 depends on action: 0 reads them as service,
 * notification, notification id and service type; 1 as callback holder, Bundle and two ints; any
 * other value as ScoreFetcher, ArrayList of lines, start tab and start match index.
 */
public final class MatchTableTask implements Runnable {
    public final int action;
    public final Object target;
    public final int arg1;
    public final Object data;
    public final int arg2;

    /**
     * Builds a task for any action; the caller must pass target and data of the types that run()
     * casts to for that action, or the cast fails when the task runs.
     */
    public MatchTableTask(Object target, int arg1, int arg2, Cloneable data, int action) {
        this.action = action;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.data = data;
    }

    /**
     * Each input line is split on '@' into: 0 time, 1 home key, 2 score, 3 away key, 4 venue key,
     * and optionally 5 stadium, 6 penalties, 7 TV key, 8 league code and 9 match index or title.
     * Lines with fewer than five fields add nothing.
     */
    private void buildTable() {
        ScoreFetcher fetcher = (ScoreFetcher) this.target;
        // The text-size dimension in pixels sets every size below; for example, 40 gives padding
        // 48, header height 72 and team images 96 px.
        int count = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.textSize);
        // Fixed capacity of ten; slots past liveCount stay null when handed to ScoreFetcher.
        GameData[] liveGames = new GameData[10];
        int tabIndex = this.arg1;
        String prevGameTime = "";
        // Despite its name, this flag is 1 while the current date group holds today's games, and
        // it is reset only when a new date header starts.
        int noGamesToday = 0;
        int liveCount = 0;

        // The locks are taken in the order Settings.lockB, TABLE_LOCK, then CACHE_LOCK; code
        // elsewhere that takes them in a different order could deadlock with this method.
        synchronized (Settings.lockB) {

            synchronized (ScoreFetcher.TABLE_LOCK) {

                Context context = fetcher.activity;
                // Holds the league codes chosen in the default shared preferences; the built-in
                // set below is used only when nothing is stored there.
                Set<String> leaguesForToday = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getStringSet("matches_today", null);
                if(leaguesForToday == null) {
                    // default leagues when none are stored
                    leaguesForToday = new HashSet<>(Arrays.asList("a", "b", "c", "l", "s", "p", "x", "m", "g", "n"));
                }
                ViewFactory viewFactory = new ViewFactory(fetcher.activity);

                Calendar today = Calendar.getInstance();
                // The current day, month and year go into ScoreFetcher's static state so each
                // game's date can be compared against them below.
                ScoreFetcher.setPageIndex(today.get(Calendar.DATE));
                ScoreFetcher.setCurrentMonth(today.get(Calendar.MONTH) + 1);
                ScoreFetcher.setCurrentYear(today.get(Calendar.YEAR));
                ScoreFetcher.gameMonth = 0;
                // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so padding is
                // simply 1.2 times the text size.
                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, count * 6 / 5.0F, fetcher.activity.getResources().getDisplayMetrics());
                TableLayout table = new TableLayout(fetcher.activity);
                table.setStretchAllColumns(true);
                // Cleared here so the first qualifying date header of this build can be recorded
                // in it.
                fetcher.tableRow = null;
                // Carried across games: once a line supplies field 9, later games without it reuse
                // that index, and the final value goes to ViewHolderRef.
                int matchIndex = this.arg2;
                ArrayList lines = (ArrayList) this.data;
                for(int n = 0; n < lines.size(); n++) {

                    String line = (String) lines.get(n);
                    // A null entry ends the whole list, not only the current game.
                    if(line == null) break;

                    final String[] fields = line.split("@");
                    if(fields.length >= 5) {

                        String t = " ";
                        String tStr = " ";
                        Date gTime = null;

                        TimeZone local = TimeZone.getDefault();
                        // A default zone with zero raw offset is replaced by America/Sao_Paulo;
                        // for example, input 202405181930 read as GMT then shows as 16:30 there.
                        if(local.getRawOffset() == 0) local = TimeZone.getTimeZone("America/Sao_Paulo");
                        DateFormat dfIn = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                        dfIn.setTimeZone(TimeZone.getTimeZone("GMT"));
                        DateFormat dfDate = new SimpleDateFormat(fetcher.activity.getResources().getString(R.string.date_out_format), Locale.getDefault());
                        dfDate.setTimeZone(local);
                        DateFormat dfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        dfTime.setTimeZone(local);
                        try {
                            // An empty or "TBD" time leaves t and tStr as a single space, so those
                            // games get a blank date header and a blank time.
                            if(fields[0].length() > 0 && "TBD".compareTo(fields[0]) != 0) {

                                gTime = dfIn.parse(fields[0]);

                                // When Settings.showScores is set and the game falls in daylight
                                // time, the zone's DST savings are subtracted before formatting.
                                if(Settings.showScores && local.inDaylightTime(gTime)) gTime.setTime(gTime.getTime() - local.getDSTSavings());

                                t = dfDate.format(gTime);
                                tStr = dfTime.format(gTime);
                            }
                        } catch (Exception e) {
                            // A time that fails to parse is only logged; the game is still shown
                            // with blank date and time.
                            e.printStackTrace();
                        }

                        TableRow row = null;
                        // prevGameTime starts empty, so the first game always opens a header, and
                        // later games with the same formatted date share it.
                        if(prevGameTime.compareTo(t) != 0) {

                            row = new TableRow(fetcher.activity);
                            row.setGravity(Gravity.CENTER_VERTICAL);
                            row.setBackgroundColor(Settings.getAccentColor());

                            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                            params.span = 3;
                            params.column = 0;
                            params.height = (int)(padding * 3.0F / 2.0F);
                            TextView tv = ViewFactory.headerCell(count, Settings.getTextColor(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, t);
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            row.addView(tv, params);
                            table.addView(row);
                            prevGameTime = t;
                            noGamesToday = 0;
                        }

                        if(gTime != null) {

                            Calendar gameDate = Calendar.getInstance();
                            gameDate.setTime(gTime);
                            ScoreFetcher.gameMonth = gameDate.get(Calendar.MONTH) + 1;
                            ScoreFetcher.setGameYear(gameDate.get(Calendar.YEAR));
                            ScoreFetcher.setGameDay(gameDate.get(Calendar.DATE));

                            // This block runs only for games in the current month or later;
                            // day-level checks follow inside.
                            if(ScoreFetcher.gameYear > ScoreFetcher.currentYear || ScoreFetcher.gameYear == ScoreFetcher.currentYear && ScoreFetcher.gameMonth >= ScoreFetcher.currentMonth) {
                                if(row != null) {
                                    // fetcher.tableRow keeps the first header dated today or
                                    // later.
                                    if(fetcher.tableRow == null && (ScoreFetcher.gameYear > ScoreFetcher.currentYear || ScoreFetcher.gameMonth > ScoreFetcher.currentMonth || ScoreFetcher.gameDay >= ScoreFetcher.currentDay)) {
                                        fetcher.tableRow = row;
                                    }
                                }
                                // today's games, or yesterday's while it is before 2 AM
                                if(ScoreFetcher.gameYear == ScoreFetcher.currentYear && ScoreFetcher.gameMonth == ScoreFetcher.currentMonth && (ScoreFetcher.gameDay == ScoreFetcher.currentDay || (today.get(Calendar.HOUR_OF_DAY) < 2 && ScoreFetcher.gameDay + 1 == ScoreFetcher.currentDay))) {
                                    if(fetcher.tableRow == null) fetcher.tableRow = row;
                                    noGamesToday = 1;
                                }
                            }
                            else if(today.get(Calendar.HOUR_OF_DAY) < 2 && ScoreFetcher.gameYear * 12 + ScoreFetcher.gameMonth + 1 == ScoreFetcher.currentYear * 12 + ScoreFetcher.currentMonth && ScoreFetcher.currentDay == 1 && ScoreFetcher.gameDay >= 30)  {
                                // last day of the previous month while it is before 2 AM
                                if(fetcher.tableRow == null) fetcher.tableRow = row;
                                noGamesToday = 1;
                            }
                        }

                        // This starts as the page of the previous game, so a game without a league
                        // index keeps the last page used.
                        int clickPage = tabIndex;
                        if(fields.length >= 9 && fields[8] != null && fields[8].length() > 0) {

                            int page = 0;
                            // Codes w, y and z are always shown; other codes need to be in the
                            // chosen set. Skipping here drops the whole game, but a date header
                            // already added above stays in the table.
                            if(!leaguesForToday.contains(fields[8]) && !fields[8].equals("w") && !fields[8].equals("y") && !fields[8].equals("z")) // not checked
                                continue;

                            TableRow small_row = new TableRow(fetcher.activity);
                            small_row.setGravity(Gravity.CENTER_VERTICAL);
                            TableRow.LayoutParams small_params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                            small_params.span = 3;
                            small_params.topMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2;
                            small_params.bottomMargin = (int) (fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 0.8);

                            // fields[8] is the league code
                            String t1 = "";
                            // Only the first character selects the league, while the filter above
                            // compares the whole field. Any code not listed leaves page at 0.
                            switch (fields[8].charAt(0)) {
                                case 'a':
                                    t1 = fetcher.activity.getString(R.string.serieA);
                                    page = R.id.serie_A;
                                    break;
                                case 'b':
                                    t1 = fetcher.activity.getString(R.string.serieB);
                                    page = R.id.serie_B;
                                    break;
                                case 'c':
                                    t1 = fetcher.activity.getString(R.string.copaBR);
                                    page = R.id.copa_BR;
                                    break;
                                case 'g':
                                    t1 = fetcher.activity.getString(R.string.gaucho);
                                    page = R.id.gaucho;
                                    break;
                                case 'l':
                                    t1 = fetcher.activity.getString(R.string.copaLA);
                                    page = R.id.copa_LA;
                                    break;
                                case 'm':
                                    t1 = fetcher.activity.getString(R.string.mineiro);
                                    page = R.id.mineiro;
                                    break;
                                case 'n':
                                    t1 = fetcher.activity.getString(R.string.nordeste);
                                    page = R.id.nordeste;
                                    break;
                                case 'p':
                                    t1 = fetcher.activity.getString(R.string.paulista);
                                    page = R.id.paulista;
                                    break;
                                case 's':
                                    t1 = fetcher.activity.getString(R.string.copaSA);
                                    page = R.id.copa_SA;
                                    break;
                                case 'w':
                                    t1 = fetcher.activity.getString(R.string.world_cup);
                                    page = R.id.wcup;
                                    break;
                                case 'x':
                                    t1 = fetcher.activity.getString(R.string.carioca);
                                    page = R.id.carioca;
                                    break;
                                case 'y':
                                    t1 = fetcher.activity.getString(R.string.club_world_cup);
                                    page = R.id.ycup;
                                    break;
                                case 'z':
                                    t1 = fetcher.activity.getString(R.string.international_matches);
                                    // For international matches, field 9, when present, becomes
                                    // the label text; it is also tried as a match index below.
                                    if (fields.length >= 10) t1 = fields[9];
                                    page = R.id.International_Matches;
                                    break;
                                case 'f':
                                    t1 = fetcher.activity.getString(R.string.serieF);
                                    page = R.id.serie_F;
                                    break;
                            }

                            if (page != 0) { // valid league

                                final TextView tv1 = ViewFactory.createText(t1, (95 * count) / 100);
                                // International match labels get no click listener; other leagues
                                // open their page through LeagueClickListener.
                                if (fields[8].charAt(0) != 'z') tv1.setOnClickListener(new LeagueClickListener(this, page));
                                small_row.addView(tv1, small_params);
                                small_row.setBackgroundColor(Settings.getBackgroundColor());
                                table.addView(small_row);
                            }
                            else {
                                // An unknown league code drops the game, just like an unchosen
                                // one.
                                continue;
                            }

                            // get pageIndex if valid
                            if(fields.length >= 10 && fields[9] != null && fields[9].length() > 0) {
                                try {
                                    // A non-numeric field 9, such as a title for code z, throws
                                    // here and leaves matchIndex unchanged, but clickPage is still
                                    // switched to the league page.
                                    matchIndex = Integer.valueOf(fields[9]);
                                } catch (Exception e) {}
                                clickPage = page;
                            }
                        }

                        ConfigStore names = ConfigStore.INSTANCE;
                        String home = names.getTeam(fetcher.activity, fields[1]);
                        String away = names.getTeam(fetcher.activity, fields[3]);

                        // live score and status replace the stored ones for today's games
                        String status = null;
                        String score = null;
                        // Live data is looked up only for games in today's group, using the
                        // display names as keys.
                        if(noGamesToday != 0) {
                            LiveGame liveScore = ScoreFetcher.findGame(home, away);
                            if(liveScore != null) {
                                // For example, "2-1" becomes "2 - 1", and each '?' becomes a
                                // space.
                                score = liveScore.score.replaceFirst("-", " - ").replaceAll("\\?", " ");
                                status = liveScore.getStatus();
                                // A status starting with "Pst" or "-1" is dropped, so the
                                // scheduled time stays shown.
                                if(status.startsWith("Pst") || status.startsWith("-1")) status = null;
                                // A score like "-" becomes " - ", which starts with " -", so the
                                // stored score from field 2 is used instead.
                                if(score.startsWith(" -")) score = null;
                            }
                        }
                        if(score == null) score = fields[2].replaceFirst("-", " - ");

                        // print teams names

                        TableRow.LayoutParams teamParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        teamParams.topMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 3;
                        TableRow namesRow = new TableRow(fetcher.activity);
                        namesRow.addView(ViewFactory.createTeamName(home, count, Gravity.CENTER_VERTICAL), teamParams);
                        // The empty middle cell keeps the names aligned above the three-column
                        // score row below.
                        namesRow.addView(ViewFactory.createText("", count * 80 / 100), teamParams);
                        namesRow.addView(ViewFactory.createTeamName(away, count, Gravity.CENTER_VERTICAL), teamParams);
                        namesRow.setBackgroundColor(Settings.getBackgroundColor());
                        table.addView(namesRow);

                        // print score

                        TableRow scoreRow = new TableRow(fetcher.activity);
                        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
                        int imageSize = (int) (padding * 2.0F);
                        scoreRow.addView(viewFactory.createTeamImage(home, imageSize));
                        TextView scoreView = ViewFactory.createText(score, count * 2);
                        scoreRow.addView(scoreView);
                        scoreRow.addView(viewFactory.createTeamImage(away, imageSize));
                        scoreRow.setBackgroundColor(Settings.getBackgroundColor());
                        table.addView(scoreRow);
                        String stadium = fields.length > 5 ? fields[5] : "";
                        // The listener gets the index n of this line in the list and the raw line,
                        // along with the current match index and page.
                        scoreRow.setOnClickListener(new MatchClickListener(this, matchIndex, n, clickPage, line, stadium));
                        // The page is stored so that later games without their own league index
                        // inherit it.
                        tabIndex = clickPage;

                        // print penalties

                        TextView penaltyView = null;
                        if(fields.length >= 7 && fields[6] != null && fields[6].length() > 0) {
                            // The penalty text goes in the middle column between two one-pixel
                            // empty cells, and its view is kept for live updates.
                            TextView penalties = ViewFactory.createText("(Pen.: " + ScoreFetcher.formatScoreRange(fetcher, fields[6]) + ")", count * 85 / 100);
                            TableRow penaltyRow = new TableRow(fetcher.activity);
                            penaltyRow.addView(ViewFactory.createText("", 1));
                            penaltyRow.addView(penalties);
                            penaltyRow.addView(ViewFactory.createText("", 1));
                            penaltyRow.setBackgroundColor(Settings.getBackgroundColor());
                            penaltyRow.setMinimumHeight(count * 3 / 2);
                            table.addView(penaltyRow);
                            penaltyView = penalties;
                        }

                        // print time or status and place

                        if(status != null) tStr = ScoreFetcher.translateStatus(fetcher, status);
                        String place = names.getVenue(fetcher.activity, fields[4]);
                        TextView infoView = ViewFactory.createText(tStr + " - " + place, count * 90 / 100);
                        TableRow infoRow = new TableRow(fetcher.activity);
                        infoRow.setGravity(Gravity.CENTER_VERTICAL);
                        TableRow.LayoutParams info_params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        info_params.span = 3;
                        info_params.column = 0;
                        info_params.rightMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        info_params.leftMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        info_params.topMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        info_params.bottomMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2;
                        infoRow.addView(infoView, info_params);
                        infoRow.setBackgroundColor(Settings.getBackgroundColor());
                        infoRow.setMinimumHeight(count * 3 / 2);
                        table.addView(infoRow);

                        // at most 10 of today's games are kept for live updates
                        if(noGamesToday != 0 && liveCount < 10) {
                            liveGames[liveCount] = new GameData(home, away, scoreView, infoView, place, penaltyView);
                            liveCount++;
                        }

                        // Field 7 is looked up through ConfigStore as a TV channel and shown on
                        // its own spanning row.
                        if(fields.length >= 8 && fields[7] != null && fields[7].length() > 0) {
                            TableRow extraRow = new TableRow(fetcher.activity);
                            TableRow.LayoutParams extra_params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                            extra_params.span = 3;
                            extra_params.bottomMargin = fetcher.activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2;
                            extraRow.addView(ViewFactory.createText(names.getTvChannel(fetcher.activity, fields[7]), count * 80 / 100), extra_params);
                            extraRow.setBackgroundColor(Settings.getBackgroundColor());
                            table.addView(extraRow);
                        }

                        View divider = new View(fetcher.activity);
                        divider.setBackgroundColor(Color.LTGRAY);
                        divider.setMinimumHeight(1);
                        table.addView(divider);
                    }
                }

                // When no game qualifies, ScoreFetcher's stored items are left as they were.
                // Otherwise the array and the count are set together under CACHE_LOCK.
                if(liveCount > 0) {
                    synchronized (ScoreFetcher.CACHE_LOCK) {

                        ScoreFetcher.setScoreItems(liveGames);
                        ScoreFetcher.setTabIndex(liveCount);

                    }
                }

                // The table is built on the calling thread and then handed to the UI thread
                // together with the final match index.
                fetcher.activity.runOnUiThread(new ViewHolderRef(this, matchIndex, table, 5));
            }
        }
    }

    @Override
    public void run() {
        // Action 0 comes from the service constructor below, action 1 needs a
        // ServiceCallbackHolder target, and any other value builds the match table.
        switch (this.action) {
            case 0: {
                Notification notification = (Notification) this.data;
                Service service = (SystemForegroundService) this.target;
                // From API 29, startForeground takes the foreground service type from arg2; older
                // versions use the two-argument form and ignore it.
                if (Build.VERSION.SDK_INT >= 29) {
                    service.startForeground(this.arg1, notification, this.arg2);
                } else {
                    service.startForeground(this.arg1, notification);
                }
                return;
            }
            case 1: {
                ServiceCallback callback = ((ServiceCallbackHolder) this.target).callback;
                Bundle extras = (Bundle) this.data;
                // arg1, arg2 and the Bundle are passed unchanged to the holder's callback.
                callback.dispatch(this.arg1, this.arg2, extras);
                return;
            }
            default:
                buildTable();
        }
    }

    /**
     * Fixes the action at 0, so running the task starts the given service in the foreground with
     * this notification.
     */
    public MatchTableTask(SystemForegroundService service, int notificationId, Notification notification, int serviceType) {
        this.action = 0;
        this.target = service;
        this.arg1 = notificationId;
        this.data = notification;
        this.arg2 = serviceType;
    }
}
