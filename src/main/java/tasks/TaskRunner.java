/*
 * executeOnExecutor with THREAD_POOL_EXECUTOR bypasses AsyncTask's default serial executor.
 */
package tasks;

import android.os.AsyncTask;

/**
 * Starts tasks on the shared thread pool, so they run side by side instead of one after another.
 */
public final class TaskRunner {

    public static void execute(AsyncTask task, Object[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
