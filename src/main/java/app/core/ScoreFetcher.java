/*
 * Fetches live scores over HTTP, parses the comma-separated game array from the response and keeps
 * the results in a static LiveGame cache that findGame reads under LIVE_LOCK. fetchScores either
 * rebuilds the cache from the full endpoint (first run, after a failure, or every five minutes)
 * or, in between, uses the lighter endpoint only to update status and score of games already
 * cached. Nearly all state is static and shared by every instance; an instance supplies the
 * Activity whose resources translateStatus uses. The remaining helpers turn status codes and
 * numbers into display text.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableRow;

import app.scores.GameData;
import app.scores.LiveGame;

import com.evtavio.tabelabrasileirao.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

/**
 * Fetches live scores from scorestime.com, parses the response and
 * keeps the games in a shared cache.
 */
public abstract class ScoreFetcher {

    // ---- state ----
    public         static LiveScorePoll livePoll;
    public         static int         textSize, rowHeight;
    public         static Handler     handler;
    public         static boolean     loading;

    // ---- instance fields ----
    public  final Activity            activity;
    public  final View                rootView;

    public ScoreFetcher(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    // ---- work ----

    public static String translateStatus(ScoreFetcher sf, String s) {
        Context ctx = sf.activity;
        // An apostrophe after the first character marks a running minute. With convert_timing on,
        // "67'" becomes 67 > 45, so it yields "22' " plus the second_time string, while "45+'"
        // yields "45'+ " plus first_time. With the flag off, or if parsing fails, the raw status
        // is returned.
        if (s.indexOf('\'') > 0) {
            if (ctx.getResources().getBoolean(R.bool.convert_timing)) {
                String suffix  = (s.indexOf('+') > 0) ? "'+" : "'";
                String cleaned = s.replaceAll("[',+]", "");
                try {
                    int mins = Integer.parseInt(cleaned);
                    if (mins <= 45) {
                        return mins + suffix + " " + ctx.getResources().getString(R.string.first_time);
                    }
                    return (mins - 45) + suffix + " " + ctx.getResources().getString(R.string.second_time);
                } catch (NumberFormatException nfe) { /* leave s unchanged */ }
            }
        } else {
            // Other statuses need an exact match in STATUS_CODES; the same index picks the string
            // resource, and unknown codes come back unchanged.
            for (int i = 0; i < STATUS_CODES.length; i++) {
                if (STATUS_CODES[i].compareTo(s) == 0) {
                    return ctx.getResources().getString(STATUS_RESOURCES[i]);
                }
            }
        }
        return s;
    }

    public static void setPageIndex(int i)          { currentDay = i; }
    public static void setScoreItems(GameData[] a)  { scoreItems = a; }
    public static void setCurrentMonth(int i)       { currentMonth = i; }
    public static void setCurrentYear(int i)        { currentYear = i; }
    public static void setGameYear(int i)           { gameYear = i; }
    public static void setGameDay(int i)            { gameDay = i; }

    public         static boolean forceRefresh;
    public         static boolean    hasLiveGames = true;
    public         static long       lastFetchTime;
    public         static long       lastForcedTime;
    public         static final Object LIVE_LOCK  = new Object();
    /**
     * These two arrays must keep the same length and order, because translateStatus reads both
     * with one index.
     */
    public         static final String[] STATUS_CODES     = { "FT", "HT", "Ssp" };
    public         static final int[]    STATUS_RESOURCES = {
        R.string.trans_ft, R.string.trans_ht, R.string.trans_ssp
    };

    public         static       int tabIndex;
    public         ScrollView  scrollView;
    public         static       int currentDay;
    public         static       int currentMonth, currentYear, gameMonth, gameYear, gameDay;
    public         static       GameData[] scoreItems;
    public         TableRow    tableRow;
    public         static boolean fetchFailed;
    // ---- locks and live-games cache ----
    public         static final Object CACHE_LOCK = new Object();
    public         static final Object TABLE_LOCK = new Object();
    public         static       LiveGame[] liveGames = null;

    public         static long lastFetch = 0;

    // ---- callbacks ----
    public abstract String getRowLabel(int i);

    public static void setTabIndex(int i) { tabIndex = i; }

    public static void fetchScores(ScoreFetcher sf) {
        long time = System.currentTimeMillis();
        // Throttle: unless the previous attempt failed, calls within 30 seconds of the last fetch
        // do nothing; last at 100000 and now 120000 gives 20000 < 30000, so it returns.
        if (!fetchFailed && (time - lastFetchTime) < 30_000L) {
            return;   // data is fresh enough
        }
        // After five minutes without a full refresh the full endpoint is used again, which is the
        // only path that adds new games to the cache.
        if ((time - lastForcedTime) > 300_000L) {
            forceRefresh = true;
        }
        StringBuilder sb = new StringBuilder();
        URL url;
        try {
            // A failed previous attempt is retried as a full refresh, rebuilding the cache from
            // scratch.
            if (fetchFailed) {
                fetchFailed  = false;
                forceRefresh = true;  // retry after an error with a full refresh
            }
            // The lighter endpoint's rows can only update games already in the cache, so the full
            // endpoint is required whenever no cache exists.
            String endpoint = (forceRefresh || liveGames == null)
                    ? "http://www.scorestime.com/ajaxcurrent.php"
                    : "http://score.scorestime.com/files/sctime_ax.php";
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            fetchFailed = true;
            e.printStackTrace();
            return;
        }
        try {
            // Any exception or OutOfMemoryError while connecting or reading sets fetchFailed and
            // returns before lastFetchTime changes, so the next call tries again.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(true);
            try {
                InputStream inStream = conn.getInputStream();
                BufferedReader r = new BufferedReader(new InputStreamReader(new BufferedInputStream(inStream)));
                // Lines are joined without separators, so the marker search below works on one
                // continuous string.
                for (String s; (s = r.readLine()) != null; ) {
                    sb.append(s);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            fetchFailed = true;
            return;
        } catch (OutOfMemoryError e) {
            fetchFailed = true;
            return;
        }
        String[] parts = new String[0];
        int count = 0;
        try {
            String response = sb.toString();
            // each game takes 19 comma-separated fields
            int i = response.indexOf("xgame[1]=Array("), j;
            // Takes the text between "xgame[1]=Array(" (15 characters, hence i + 15) and the next
            // ')'. The appended ",0" keeps trailing empty fields from being dropped by split and
            // adds one element that the division truncates away: two games give 38 + 1 = 39
            // fields, and 39 / 19 = 2.
            if (i >= 0 && (j = response.indexOf(')', i)) > i) {
                parts = ((response.substring(i + 15, j) + ",0")
                        .replaceAll("\"", "")).split(",");
                count = parts.length / 19;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // No marker or a parse error leaves count at 0, which counts as a failure.
        if (count > 0) {
            // Update path: each cached game is matched by id in field 0. Games missing from the
            // response keep their old values, and response rows with unknown ids are ignored.
            if (!forceRefresh && liveGames != null) {
                for (LiveGame game : liveGames) {
                    for (int i = 0; i < count; i++) {
                        if (parts[19 * i].compareTo(game.id) != 0) {
                            continue;
                        }
                        // Field 7 is the status. "11M..." becomes "Pen"; anything without 'T' or
                        // ':' that is not "Ssp" gets a minute apostrophe, so "67" becomes "67'"
                        // while "FT" and "HT" stay as they are.
                        String s = parts[19 * i + 7];
                        // Statuses starting with "11M" become "Pen", and game.notOnPenalties is set
                        // false for them.
                        if (s.startsWith("11M")) {
                            s = "Pen";
                        }
                        if (s.indexOf('T') < 0 && s.indexOf(':') < 0 && s.compareTo("Ssp") != 0) {
                            s += "'";
                        }
                        // Changed under LIVE_LOCK, which findGame holds while reading.
                        synchronized (LIVE_LOCK) {
                            game.status = s;
                            // Fields 11 and 12 hold the goals; an empty score " - " collapses to
                            // "-", which findGame skips.
                            game.score = parts[19 * i + 11] + '-' + parts[19 * i + 12];
                            if (game.score.compareTo(" - ") == 0) {
                                game.score = "-";
                            }
                            // Fields 17 and 18 hold the aggregate score.
                            game.aggregate = parts[19 * i + 17] + '-' + parts[19 * i + 18];
                            game.notOnPenalties = (!parts[19 * i + 7].startsWith("11M"));
                        }
                        break;
                    }
                }
            } else {
                // Full path: rows with "?" in field 11 are dropped, and a row is kept only when
                // its home name (field 1) occurs in some cityNames entry; the labeled break stops
                // at the first match so no row is added twice.
                String[] str = Settings.cityNames;
                LiveGame[] gs = new LiveGame[count];
                int count2 = 0;
                boolean hasLive = false;
                for (int i = 0; i < count; i++) {
                    if (parts[i * 19 + 11].compareTo("?") != 0) {
                        liveNames:
                        for (int j = 0; j < str.length; j++) {
                            if (str[j].contains(parts[i * 19 + 1])) {
                                String s = parts[i * 19 + 7];
                                if (s.startsWith("11M")) {
                                    s = "Pen";
                                }
                                LiveGame game = new LiveGame();
                                game.id = parts[i * 19];
                                // As on the update path, a ':' also suppresses the apostrophe.
                                game.status = (((s.indexOf('T') >= 0) || (s.indexOf(':') >= 0) ||
                                        (s.compareTo("Ssp") == 0)) ? s : (s + '\''));
                                game.home = parts[i * 19 + 1];
                                game.away = parts[i * 19 + 2];
                                game.score = parts[i * 19 + 11] + '-' + parts[i * 19 + 12];
                                game.aggregate = parts[i * 19 + 17] + '-' + parts[i * 19 + 18];
                                game.notOnPenalties = (!parts[i * 19 + 7].startsWith("11M"));
                                gs[count2++] = game;
                                // Any kept game that is neither "FT" nor "Ssp" counts as live,
                                // including "HT" and "Pen".
                                if ((s.compareTo("FT") != 0) && (s.compareTo("Ssp") != 0)) {
                                    hasLive = true;
                                }
                                break liveNames;
                            }
                        }
                    }
                }
                // The array and the live flag are replaced together under LIVE_LOCK, so findGame
                // never sees a partially built cache; the copy trims gs to the count2 games kept.
                synchronized (LIVE_LOCK) {
                    liveGames    = new LiveGame[count2];
                    System.arraycopy(gs, 0, liveGames, 0, count2);
                    hasLiveGames = hasLive;
                }
            }
        } else {
            fetchFailed = true;
        }
        // This is reached on success and when count is 0; in the second case fetchFailed still
        // bypasses the throttle.
        lastFetchTime = time;
        if (forceRefresh) {
            lastForcedTime = time;
            forceRefresh   = false;
        }
    }

    public static       int textColor, backgroundColor;

    public static void setTextColor(int i) {
        textColor = i;
    }
    public static void setBackgroundColor(int i) {
        backgroundColor = i;
    }
    public static void setRowHeight(int i) {
        rowHeight = i;
    }
    public static void setTextSize(int i) {
        textSize = i;
    }
    public static       int spare;

    /**
     * Search the cached live games for a match between the two team names.
     * Uses the Settings name tables to resolve the team names.
     *
     * @param a first team name
     * @param b second team name
     * @return the matching game, or null if none found
     */
    public static LiveGame findGame(String a, String b) {
        // Each trimmed name is mapped to the cityNames entry at the first index whose roundsC
        // entry contains it. An empty name matches index 0, since every string contains "". If
        // either name stays unmatched the result is null.
        a = a.trim();
        b = b.trim();
        String ca = null;
        String cb = null;
        int j = 0;
        while (j < Settings.roundsC.length) {
            if (ca == null && Settings.roundsC[j].contains(a)) {
                ca = Settings.cityNames[j];
            }
            if (cb == null && Settings.roundsC[j].contains(b)) {
                cb = Settings.cityNames[j];
            }
            if (ca != null && cb != null) {
                break;
            }
            j++;
        }
        synchronized (LIVE_LOCK) {
            if (liveGames != null && ca != null && cb != null) {
                // The order matters: a must resolve to the home side and b to the away side, and
                // games whose score is "-" are skipped.
                for (LiveGame game : liveGames) {
                    try {
                        if (game.score.compareTo("-") != 0 && ca.contains(game.home)) {
                            if (cb.contains(game.away)) {
                                return game;
                            }
                        }
                    } catch (NullPointerException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The trimmed text is parsed as an integer and formatted with the default locale, so "1234"
     * may become "1,234". Blank or non-integer input returns the original string.
     */
    public static String formatNumber(String s) {
        try {
            String s2 = s.trim();
            if (s2.length() > 0) {
                return NumberFormat.getInstance().format(Integer.valueOf(s2));
            }
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        }
        return s;
    }

    public static String formatScoreRange(ScoreFetcher sf, String s) {
        // Only applies in right-to-left layouts: "2-1" becomes "2 - 1" with locale digits, while
        // "-" splits into no parts and is returned unchanged.
        if (RtlHelper.isRtl && s != null) {
            String[] parts = s.split("-");
            if (parts.length > 1) {
                return formatNumber(parts[0])
                        + " - "
                        + formatNumber(parts[1]);
            }
        }
        return s;
    }
}
