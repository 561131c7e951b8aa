/*
 * Reads a file's lines under GroupMatchesActivity.LOCK. When the read completes, it starts a
 * MatchTableTask on a new thread with the owner's adHelper, the current tournament, the round and
 * the lines.
 */
package com.evtavio.tabelabrasileirao;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.core.FileLinesReader;
import app.matches.MatchTableTask;

public final class GroupRefreshTask extends FileLinesReader {
    public final int round;
    public final GroupMatchesActivity.GroupMatchesFragment owner;

    public GroupRefreshTask(GroupMatchesActivity.GroupMatchesFragment owner1, AppCompatActivity activity, String filename, int round1) {
        super(activity, filename, GroupMatchesActivity.LOCK);
        owner = owner1;
        round = round1;
    }

    @Override
    public final void onPostExecute(Object result) {
        GroupTitleProvider provider = owner.adHelper;
        int tournament = GroupMatchesActivity.tournament;
        // The round is passed negated, so round 3 arrives as -3.
        int groupRound = -round;
        ArrayList<String> rows = lines;
        new Thread(new MatchTableTask(provider, tournament, groupRound, rows, 2)).start();
    }
}
