/*
 * Builds the TextViews and crest views of the tables, and fetches, caches and scales team crests.
 * The static makers share the context of the newest ViewFactory. A crest view whose image is
 * missing puts its team id on pendingIds and has LogoLoader start the crest pass. A BitmapLoadTask
 * then fills the view in. Crests are kept in Settings.crestImages by their index in
 * Settings.teamsNames, and scaled copies are kept in crestImagesSmall.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import app.net.HttpDownload;
import tasks.TaskRunner;

/**
 * Makes the cells of the tables and keeps the team crests. The context given to the constructor
 * is the one the static makers use, so a caller constructs a factory before calling them. Sizes
 * are in pixels.
 */
public final class ViewFactory {
    // team ids whose crest a view is waiting for; the crest pass loads these first
    public static final LinkedBlockingQueue<Integer> pendingIds = new LinkedBlockingQueue<>();
    /**
     * LogoLoader sets this before the crest thread starts. It is volatile so other threads see the
     * change.
     */
    public static volatile boolean loading;
    /**
     * Static, so each new factory replaces the context for every maker.
     */
    public static Context context;

    public ViewFactory(Context context) {
        ViewFactory.context = context;
    }

    /**
     * Loads the crest of team id into Settings.crestImages: from the files folder when it was
     * saved before, else from the first crest host, then the second, and saves it. A crest that
     * can't be had stays null.
     */
    public static void loadImage(String filesDir, int id) {
        // A crest already in memory is kept, and nothing is read or downloaded again.
        if (Settings.crestImages[id] != null) {
            return;
        }
        try {
            // The file is named after roundsA[id], the same name the first host is asked for.
            File file = new File(filesDir + "/" + Settings.roundsA[id] + ".png");
            // A missing or unreadable file leaves bitmap null, and the code falls through to the
            // download.
            Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.toString()) : null;
            if (bitmap == null) {
                byte[] data = HttpDownload.bytes(Settings.crestBaseUrl + Settings.roundsA[id], false);
                if (data == null) {
                    data = HttpDownload.bytes(Settings.currentUrl + Settings.roundsB[id], false);
                }
                if (data == null) {
                    return;
                }
                // Bytes that don't decode as an image are neither kept nor written to disk.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    return;
                }
                // Only bytes that decoded are saved, so a later call finds the crest in the file.
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
            }
            Settings.crestImages[id] = bitmap;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the crest scaled to size x size. With keep the copy is kept in crestImagesSmall and
     * reused while the size stays the same.
     */
    public static Bitmap prepareBitmap(int id, int size, Bitmap bitmap, boolean keep) {
        Bitmap small = Settings.crestImagesSmall[id];
        // The kept copy is reused only at the same width. For example, a copy kept at 42 and asked
        // for at 56 is rescaled and, with keep, replaced.
        if (keep && small != null && small.getWidth() == size) {
            return small;
        }
        // Filtered scaling to a square, so a crest that isn't square gets stretched.
        small = Bitmap.createScaledBitmap(bitmap, size, size, true);
        if (keep) {
            Settings.crestImagesSmall[id] = small;
        }
        return small;
    }

    // a centred text in the theme's text colour
    public static TextView createText(String text, int size) {
        return headerCell(size, Settings.textColor, Gravity.CENTER, text);
    }

    public static TextView headerCell(int size, int color, int gravity, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // COMPLEX_UNIT_PX means size is taken as pixels, not sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setTextColor(color);
        view.setGravity(gravity);
        return view;
    }

    public static TextView createTeamName(String text, int size, int gravity) {
        return headerCell(size, Settings.textColor, gravity, text);
    }

    /**
     * The team's name cut to maxChars; a click opens the team's page.
     */
    public static TextView teamCell(String team, int size, int maxChars) {
        // With maxChars 13, a 16-letter name shows its first 13 letters. The lookup below still
        // uses the full name.
        TextView view = createText(team.length() > maxChars ? team.substring(0, maxChars) : team, size);
        int index = Arrays.asList(Settings.teamsNames).indexOf(team);
        // A team not found in teamsNames gets no click listener.
        if (index >= 0) {
            view.setOnClickListener(new WikiClickListener(index));
        }
        return view;
    }

    /**
     * The crest of the named team, filled in by a BitmapLoadTask once it is there. A crest not
     * loaded yet is queued for the crest pass.
     */
    public final View createTeamImage(String team, int size) {
        BitmapImageView view = new BitmapImageView(context);
        view.setMinimumWidth(size);
        view.setMinimumHeight(size);
        int id = Arrays.asList(Settings.teamsNames).indexOf(team);
        // A name that isn't found (index -1), or an index beyond the crest array, gives an empty
        // view with only its minimum size.
        if (id >= 0 && id < Settings.crestImages.length) {
            if (Settings.crestImages[id] == null) {
                pendingIds.add(id);
                // context is cast to Activity here, so when a crest is missing the factory must
                // have been built from an Activity.
                LogoLoader.load((Activity) context);
            }
            Settings.crestLoaded[id] = true;
            // BitmapLoadTask runs on the shared pool, so views fill in parallel and in no set
            // order.
            TaskRunner.execute(new BitmapLoadTask(view, id, size), new Void[0]);
        }
        return view;
    }
}
