/*
 * Reads the standings file for the current tournament, "s18" for copa_LA and "s17" otherwise,
 * under Settings.lockA. When the read completes, it draws a StandingsTable for
 * GroupMatchesActivity.group into the group_standings layout and stores the lines on the owner.
 */
package com.evtavio.tabelabrasileirao;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.core.FileLinesReader;
import app.core.Settings;
import app.tables.StandingsTable;

public final class StandingsLoadTask extends FileLinesReader {
    public final GroupMatchesActivity.GroupMatchesFragment owner;

    public StandingsLoadTask(GroupMatchesActivity.GroupMatchesFragment owner1, AppCompatActivity activity) {
        super(activity, GroupMatchesActivity.tournament == R.id.copa_LA ? "s18" : "s17", Settings.lockA);
        owner = owner1;
    }

    @Override
    public final void onPostExecute(Object result) {
        Activity activity1 = activity;
        LinearLayout layout = (LinearLayout)activity1.findViewById(R.id.group_standings);

        // If the layout is not present, nothing is drawn and owner.standings keeps its earlier
        // value.
        if(layout != null) {
            int group1 = GroupMatchesActivity.group;
            ArrayList<String> t = lines;

            StandingsTable standingsTable = new StandingsTable(activity1, t, group1, layout);
            standingsTable.draw();
            owner.standings = t;
        }
    }
}
