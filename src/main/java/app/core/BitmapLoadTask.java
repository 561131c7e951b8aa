/*
 * Loads one crest image off the UI thread. doInBackground polls the shared Settings.crestImages
 * slot for the task's position and scales the image through ViewFactory.prepareBitmap.
 * onPostExecute then hands the bitmap to the target view. Both onCancelled and onPostExecute clear
 * Settings.crestLoaded for that position.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public final class BitmapLoadTask extends AsyncTask {

    public BitmapLoadTask(BitmapImageView target, int hIndex, int size) {
        this.target = target;
        this.position = hIndex;
        this.size = size;
    }

    public final BitmapImageView target;
    public final int position;
    public final int size;

    public Bitmap bitmap;

    @Override
    public final Object doInBackground(Object[] fragments) {
        // wait up to about ten seconds for the crest to become available
        int retry = 0;
        // The loop allows 100 waits of 100 ms each. It stops early once the slot is filled or the
        // task is cancelled.
        while (Settings.crestImages[position] == null &&
                !isCancelled() &&
                ++retry <= 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }

        // Returning 1L marks that no crest arrived. onPostExecute only sets the image when the
        // result is null, so the view is left unchanged.
        if (Settings.crestImages[position] == null)
            return 1L;
        else
            bitmap = ViewFactory.prepareBitmap(position, size, Settings.crestImages[position], true);

        return null;
    }

    @Override
    public final void onCancelled() {
        Settings.crestLoaded[position] = false;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (((Long) result) == null)
            target.setImageBitmap(bitmap);

        Settings.crestLoaded[position] = false;
    }
}
