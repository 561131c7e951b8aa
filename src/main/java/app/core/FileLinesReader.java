/*
 * Reads a text file line by line into the lines list on an AsyncTask background thread. It first
 * opens fileName plus ".dat" in the activity's files directory. If that fails, it opens the same
 * name from the app's assets, so the bundled copy is read until a cached one exists. The whole
 * read holds fileLock, so a CacheWriteTask sharing that lock object cannot rename a new file onto
 * ".dat" mid-read.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class FileLinesReader extends AsyncTask {
    public final Activity activity;
    public final String fileName;
    /**
     * Holds each line in file order without its terminator; nothing here clears it.
     */
    public final ArrayList lines;
    public final Object fileLock;
    public final String charsetName;

    public FileLinesReader(Activity activity, String fileName, Object fileLock) {
        this.activity = activity;
        this.fileName = fileName;
        this.lines = new ArrayList<>();
        this.fileLock = fileLock;
        this.charsetName = "UTF-8";
    }

    // reads the cached file from the files directory, falling back to the bundled asset
    @Override
    public final Object doInBackground(Object[] params) {
        synchronized (this) {
            String dir = "";
            // With a null activity nothing is read and lines stays empty.
            if (this.activity != null) {
                File filesDir = this.activity.getFilesDir();
                if (filesDir != null) {
                    dir = filesDir.toString();
                }

                synchronized (this.fileLock) {
                    BufferedReader reader;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(dir + "/" + this.fileName + ".dat"), this.charsetName), 8192);
                    } catch (Exception e) {
                        reader = null;
                    }

                    if (reader == null) {
                        try {
                            reader = new BufferedReader(new InputStreamReader(this.activity.getAssets().open(this.fileName + ".dat"), this.charsetName), 8192);
                        } catch (Exception e) {
                            // When neither the cached file nor the asset opens, the task ends with
                            // lines empty.
                            return null;
                        }
                    }

                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                reader.close();
                                break;
                            }

                            this.lines.add(line);
                        }
                    } catch (Exception e) {
                        // A read error keeps the lines that were read before it.
                        e.printStackTrace();
                    } finally {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPreExecute() {
    }
}
