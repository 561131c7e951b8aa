/*
 * Reads cached news lines through FileLinesReader. After the background read, it renders them with
 * DetailsFragment.renderTable, but only while that fragment is started and at least one line
 * exists.
 */
package app.core;

import android.app.Activity;

public final class NewsDisplayTask extends FileLinesReader {
    public NewsDisplayTask(Activity activity, String title, Object lock) {
        super(activity, title, lock);
    }

    @Override
    public final void onPostExecute(Object result) {
        if (DetailsFragment.loaded && !lines.isEmpty())
            try {
                DetailsFragment.renderTable(activity, lines);
            } catch (Exception e) {
                // Rendering errors are printed instead of being thrown.
                e.printStackTrace();
            }
    }
}
