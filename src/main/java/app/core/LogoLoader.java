/*
 * Because the method is synchronized, two callers can't both see loading as false and start two
 * crest threads.
 */
package app.core;

import android.app.Activity;

import app.tables.TableBuilderTask;

/**
 * Starts the crest download pass unless one is already running.
 */
public final class LogoLoader {

    public static synchronized void load(Activity activity) {
        if (!ViewFactory.loading) {
            ViewFactory.loading = true;
            new Thread(new TableBuilderTask(7, activity)).start();
        }
    }
}
