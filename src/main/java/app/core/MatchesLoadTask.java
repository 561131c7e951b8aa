/*
 * Background task that reads one round's match data for the fragment's competition and hands it to
 * CacheWriteTask. That base class is given the file name (competition prefix plus column) and
 * MatchesFragment's shared LOCK. The constructor maps competitionId to a one-letter code. getLine
 * fetches the content stored under "mtc" plus that code, from ConfigStore or, for today's matches,
 * from loadToday, and returns the '^'-separated part at index column. onFinished reloads the
 * fragment's current round through loadMatches(FALSE).
 */
package app.core;

import android.app.Activity;

import com.evtavio.tabelabrasileirao.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import app.net.HttpDownload;

final public class MatchesLoadTask extends CacheWriteTask {
    /**
     * The round number. It names the cache file and picks the part returned by getLine.
     */
    public final int column;
    public final char code;
    public final MatchesFragment fragment;

    public MatchesLoadTask(MatchesFragment fragment, int column, boolean showProgress) {
        super(fragment.activity, Settings.getCompetitionFilePrefix(fragment.competitionId) + column, MatchesFragment.LOCK, showProgress);
        this.fragment = fragment;
        this.column = column;
        int id = fragment.competitionId;
        // Each competition gets its own letter, used in the key "mtc" plus code; copa_SA, for
        // example, gives "mtcs". serie_A and unknown ids fall back to 'a'.
        if (id == R.id.copa_BR)
            code = 'c';
        else if (id == R.id.copa_SA)
            code = 's';
        else if (id == R.id.copa_LA)
            code = 'l';
        else if (id == R.id.serie_B)
            code = 'b';
        else if (id == R.id.serie_F)
            code = 'f';
        else if (id == R.id.paulista)
            code = 'p';
        else if (id == R.id.carioca)
            code = 'x';
        else if (id == R.id.nordeste)
            code = 'n';
        else if (id == R.id.mineiro)
            code = 'm';
        else if (id == R.id.gaucho)
            code = 'g';
        else if (id == R.id.wcup)
            code = 'w';
        else if (id == R.id.ycup)
            code = 'y';
        else if (id == R.id.matches_today)
            code = 't';
        else
            code = 'a';
    }

    @Override
    public final String getLine(int line) {
        String content = null;
        if (code == 't') {
            content = loadToday(activity, "mtc" + code);
        }
        else {
            content = ConfigStore.INSTANCE.lookup(activity, "mtc" + code);
        }
        if (content != null) {
            // '^' is a regex anchor, so it is escaped. Trailing empty parts are dropped by split,
            // so "x^y^" yields two parts.
            String[] parts = content.split("\\^");
            if (parts.length > column)
                return parts[column];
        }
        return null;
    }

    // Today's matches are downloaded again when older than 15 seconds and saved to a .dat file;
    // when the download fails the saved file, or else the bundled asset, is read.
    // Data of another version is looked up in the config store instead.
    private static String loadToday(Activity activity, String key) {
        try {
            boolean useStore = false;
            // Downloads again when the key changed, nothing is cached, or more than 15,000 ms have
            // passed. lastFetch only advances after a successful download, so after a failure the
            // next call tries again at once.
            if (key.compareTo(DataCache.key) != 0 || DataCache.content == null
                    || System.currentTimeMillis() - DataCache.lastFetch > 15000L) {
                DataCache.key = key;
                String dir = activity.getFilesDir().toString();
                String downloaded = HttpDownload.text("https://storage.example/data/"
                        .concat(key), true);
                if (downloaded == null) {
                    BufferedReader reader;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(dir + "/" + key
                                + ".dat"), "UTF-8"), 4096);
                    } catch (FileNotFoundException e) {
                        // If the asset is also missing, the exception reaches the outer catch and
                        // the method returns null.
                        reader = new BufferedReader(new InputStreamReader(activity.getAssets()
                                .open(key.concat(".dat")), "UTF-8"), 4096);
                    }
                    StringBuilder builder = new StringBuilder();
                    char[] buffer = new char[1024];
                    int read;
                    while ((read = reader.read(buffer, 0, 1024)) > 0) {
                        builder.append(buffer, 0, read);
                    }
                    reader.close();
                    DataCache.content = builder.toString();
                    // entries is replaced under DataCache.LOCK, the lock that guards the reads
                    // below.
                    synchronized (DataCache.LOCK) {
                        DataCache.entries = DataCache.content.split("#");
                    }
                }
                else {
                    DataCache.lastFetch = System.currentTimeMillis();
                    // Writing to .new first means a failed write throws before the rename, so the
                    // saved .dat file is left as it was.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dir
                            + "/" + key + ".new"), "UTF-8"), 1024);
                    writer.write(downloaded);
                    writer.close();
                    new File(dir + "/" + key + ".new").renameTo(new File(dir + "/" + key + ".dat"));
                    synchronized (DataCache.LOCK) {
                        DataCache.content = downloaded;
                        DataCache.entries = downloaded.split("#");
                    }
                }
            }
            synchronized (DataCache.LOCK) {
                String[] entries = DataCache.entries;
                if (entries != null) {
                    // The version is read only when entries[1] is exactly "version" and entries[2]
                    // parses. Otherwise it stays -1, which sends the lookup to ConfigStore
                    // whenever Settings.dataVersion differs.
                    int version = -1;
                    if (entries.length > 2) {
                        try {
                            if (entries[1].compareTo("version") == 0) {
                                version = Integer.parseInt(entries[2]);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (version != Settings.dataVersion) {
                        useStore = true;
                    }
                    else {
                        // Entries are read as key followed by value. For
                        // ["x","version","3","mtct","data"] with dataVersion 3 and key "mtct", the
                        // result is "data". Values starting with "null" are skipped, and if no
                        // match is found the method returns null.
                        for (int n = 0; n < entries.length; n++) {
                            if (key.compareTo(entries[n]) == 0 && n + 1 < entries.length
                                    && !entries[n + 1].startsWith("null")) {
                                return entries[n + 1];
                            }
                        }
                    }
                }
            }
            // The ConfigStore lookup runs outside DataCache.LOCK.
            if (useStore) {
                return ConfigStore.INSTANCE.lookup(activity, key);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final int countEntries(String content) {
        // Always reports one entry, whatever the content holds.
        return 1;
    }

    @Override
    public final void finish(Long result) {
        if (result != null) {
            Settings.getCompetitionFilePrefix(fragment.competitionId);
        }
        // super.finish always gets null, whatever result was passed in.
        super.finish(null);
    }

    @Override
    public final void onFinished() {
        // Reloads the fragment's current round from its file through RefreshTask.
        fragment.loadMatches(Boolean.FALSE);
        Settings.getCompetitionFilePrefix(fragment.competitionId);
    }

    @Override
    public final void onPostExecute(Object result) {
        // A result that is not a Long throws ClassCastException here; null passes through to
        // finish.
        finish((Long) result);
    }
}
