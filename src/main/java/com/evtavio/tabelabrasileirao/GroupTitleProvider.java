/*
 * Builds row labels for the group view from the localized "group" string and a letter computed as
 * 64 minus the position, so position -1 gives 'A' and -2 gives 'B'. It appends " [ ... ]" when
 * Settings.showGoals is off, and if any exception occurs it prints it and returns null.
 */
package com.evtavio.tabelabrasileirao;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ScoreFetcher;
import app.core.Settings;

public final class GroupTitleProvider extends ScoreFetcher {
    public final GroupMatchesActivity.GroupMatchesFragment owner;

    public GroupTitleProvider(GroupMatchesActivity.GroupMatchesFragment owner1, AppCompatActivity activity, View view) {
        super(activity, view);
        owner = owner1;
    }

    @Override
    public final String getRowLabel(int position) {
        try {
            return owner.getResources().getString(R.string.group) + " " + (char)(64 - position) + (Settings.showGoals ? "" : " [ ... ]");
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
