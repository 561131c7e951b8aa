/*
 * A cache-write task for one round of group matches. Its cache key is "a18_" or "a17_" plus the
 * round number, with the prefix chosen by whether the tournament is copa_LA. Its one entry is this
 * round's slice of a "^"-separated config string, and when it finishes it makes the owner fragment
 * reload its matches.
 */
package com.evtavio.tabelabrasileirao;

import app.core.CacheWriteTask;
import app.core.ConfigStore;

public final class GroupMatchTable extends CacheWriteTask {
    public final int round;
    public final GroupMatchesActivity.GroupMatchesFragment owner;

    public GroupMatchTable(GroupMatchesActivity.GroupMatchesFragment owner1, int round1) {
        super(owner1.activity, (GroupMatchesActivity.tournament == R.id.copa_LA ? "a18_" : "a17_") + round1,
                GroupMatchesActivity.LOCK, true);
        owner = owner1;
        round = round1;
    }

    @Override
    public final int countEntries(String data) {
        return 1;
    }

    @Override
    public final void onFinished() {
        owner.loadMatches();
    }

    @Override
    public final String getLine(int ignore) {
        String header = ConfigStore.INSTANCE.lookup(activity, GroupMatchesActivity.tournament == R.id.copa_LA ? "mtg" : "mtgs");
        String result = null;
        if(header != null) {
            String[] temp = header.split("\\^");
            // The round indexes the "^" pieces directly: round 2 with "x^y^z" returns "z". A
            // missing header, or one with round or fewer pieces, returns null.
            if(temp.length > round) {
                result = temp[round];
            }
        }
        return result;
    }
}
