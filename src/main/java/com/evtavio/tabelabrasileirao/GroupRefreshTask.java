package com.evtavio.tabelabrasileirao;

import h.m_2;

import java.util.ArrayList;

import app.core.FileLinesReader;

public final class GroupRefreshTask extends FileLinesReader {
    public final int round;
    public final GroupMatchesActivity.GroupMatchesFragment owner;

    public GroupRefreshTask(GroupMatchesActivity.GroupMatchesFragment owner1, m_2 activity, String filename, int round1) {
        super(activity, filename, GroupMatchesActivity.LOCK);
        owner = owner1;
        round = round1;
    }

    /**
     * The fields are read into locals now, so the worker thread uses this tournament and these
     * lines even if the statics change later.
     */
    @Override
    public final void onPostExecute(Object result) {
        GroupTitleProvider provider = owner.adHelper;
        int tournament = GroupMatchesActivity.tournament;
        // Group rounds are passed negated, so round 2 becomes -2.
        int groupRound = -round;
        ArrayList<String> rows = lines;
        new Thread(() -> provider.populate(tournament, groupRound, rows)).start();
    }
}
