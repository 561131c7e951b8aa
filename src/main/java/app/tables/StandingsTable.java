/*
 * Describes one standings table and starts its build. draw runs a TableBuilderTask of kind 6 on a
 * new thread, and MainActivityRunner kind 4 is the step that puts a built table into container.
 */
package app.tables;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A standings table to draw: group is 0 for all rows or the 1-based group of four, groupSize the
 * group size (0 for none), then the activity, the lines and the container the table goes into.
 */
public final class StandingsTable {
    public int group;
    public int groupSize;
    public Activity activity;
    public ArrayList lines;
    public ViewGroup container;

    /**
     * groupSize is set only by field assignment, never by a constructor.
     */
    public StandingsTable() {
    }

    public StandingsTable(Activity activity, ArrayList lines, int group, ViewGroup container) {
        this.activity = activity;
        this.lines = lines;
        this.group = group;
        this.container = container;
    }

    // The table is built off the UI thread and handed back to it when done.
    public final void draw() {
        // Each call starts a new thread, so two calls build two tables.
        new Thread(new TableBuilderTask(6, this)).start();
    }
}
