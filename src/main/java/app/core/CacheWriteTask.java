/*
 * Writes lines supplied by a subclass to a cache file in the activity's files directory on an
 * AsyncTask background thread, and can show a progress bar while it runs. onPreExecute finds and
 * shows the bar. doInBackground takes a count from countEntries, calls getLine for each index and
 * writes the results to fileName plus ".new". It then renames that file over fileName plus ".dat"
 * while holding fileLock, so a reader holding the same lock object, as FileLinesReader does, never
 * opens ".dat" during the swap. onPostExecute passes the result to finish, which calls the
 * onFinished hook and hides the bar.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.evtavio.tabelabrasileirao.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CacheWriteTask extends AsyncTask {
    /**
     * Set only by onPreExecute when showProgress is true, so otherwise it stays null; finish and
     * onCancelled check for that.
     */
    public ProgressBar progressBar;
    public final Activity activity;
    public final String fileName;
    /**
     * Guards only the rename onto ".dat"; the ".new" file is written outside it.
     */
    public final Object fileLock;
    public final String charsetName;
    public final String source;
    public final boolean showProgress;

    public CacheWriteTask(AppCompatActivity activity, String fileName, Object fileLock, String source) {
        this.activity = activity;
        this.fileName = fileName;
        this.fileLock = fileLock;
        this.charsetName = "UTF-8";
        this.source = source;
        this.showProgress = true;
    }

    public CacheWriteTask(AppCompatActivity activity, String fileName, Object fileLock, boolean showProgress) {
        this.activity = activity;
        this.fileName = fileName;
        this.fileLock = fileLock;
        this.charsetName = "UTF-8";
        this.source = null;
        this.showProgress = showProgress;
    }

    public ProgressBar findProgressBar() {
        return (ProgressBar) this.activity.findViewById(R.id.ProgressBar);
    }

    // writes the entries to a ".new" file and replaces the ".dat" file when enough lines were written
    @Override
    public final Object doInBackground(Object[] params) {
        // The method returns either this Long or null, which matches the Long cast in
        // onPostExecute.
        Long failed = -1L;
        synchronized (this) {
            File filesDir = this.activity.getFilesDir();
            String dir = "";
            if (filesDir != null) {
                dir = filesDir.toString();
            }

            int count = 0;
            try {
                // An exception here leaves count at 0, so it is treated like an empty source and
                // the task returns -1 before any file is opened.
                count = this.countEntries(this.source);
            } catch (Exception e) {
            }

            if (count == 0) {
                return failed;
            }

            BufferedWriter writer;
            try {
                // FileOutputStream without append truncates any ".new" left by an earlier run.
                // Either open failure returns null with nothing written.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dir + "/" + this.fileName + ".new"), this.charsetName), 4096);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }

            int written = 0;
            try {
                for (int index = 0; index < count; index++) {
                    String line = this.getLine(index);
                    if (line != null) {
                        writer.write(line);
                        written++;
                    } else if (count < 2) {
                        return failed;
                    }
                }

                writer.close();
                // Names not starting with "m" are always renamed. Names starting with "m", like
                // those built from Settings.getCompetitionFilePrefix, need at least 6 lines
                // written or at most one skipped. For example, count 10 with 8 written renames,
                // and count 4 with 3 written renames. Count 5 with 3 written returns -1 and keeps
                // the old ".dat".
                if (!this.fileName.startsWith("m") || written >= 6 || written >= count - 1) {
                    synchronized (this.fileLock) {
                        new File(dir + "/" + this.fileName + ".new").renameTo(new File(dir + "/" + this.fileName + ".dat"));
                    }
                    return null;
                }

                return failed;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Also closes the file when a write returned or threw before the close above.
                    writer.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * Does nothing unless showProgress is set; then onFinished runs before the bar is hidden.
     */
    public void finish(Long result) {
        try {
            if (this.showProgress) {
                this.onFinished();
                View bar = this.progressBar;
                if (bar != null) {
                    try {
                        // 4 is View.INVISIBLE, so the bar keeps its space in the layout.
                        bar.setVisibility(4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancelled() {
        if (this.showProgress) {
            View bar = this.progressBar;
            if (bar != null) {
                try {
                    bar.setVisibility(4);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        this.finish((Long) result);
    }

    @Override
    public final void onPreExecute() {
        if (this.showProgress) {
            ProgressBar bar = this.findProgressBar();
            this.progressBar = bar;
            if (bar != null) {
                try {
                    bar.setVisibility(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns how many indexes getLine will be asked for. Returning 0 or throwing means no file is
     * written.
     */
    public abstract int countEntries(String source);

    public abstract void onFinished();

    /**
     * Called for indexes 0 to count-1 in order on the background thread; a null return skips that
     * index. No separator is written between lines, so any line break must be part of the returned
     * string.
     */
    public abstract String getLine(int index);
}
