/*
 * Loads standings or group data through CacheWriteTask for one of two owners, with mode recording
 * which. The FixturesFragment constructor uses key "s18" for copa_LA or "s17" otherwise, with
 * Settings.lockA; the CupFragment constructor uses that fragment's tournament code and lock.
 * getLine picks the ConfigStore key by mode, and onFinished calls the owner's reload method.
 */
package app.core;

import com.evtavio.tabelabrasileirao.R;

public final class StandingsLoader extends CacheWriteTask {
    // 0 when owned by a FixturesFragment, 1 when owned by a StandingsFragment
    public final int mode;
    public final androidx.fragment.app.Fragment fragment;

    public StandingsLoader(FixturesFragment fragment) {
        super(fragment.host, FixturesFragment.competitionId == R.id.copa_LA ? "s18" : "s17", Settings.lockA, true);
        this.mode = 0;
        this.fragment = fragment;
    }

    public StandingsLoader(CupFragment fragment) {
        super(fragment.host, CupFragment.getTournamentCode(), CupFragment.lock, true);
        this.mode = 1;
        this.fragment = fragment;
    }

    @Override
    public final int countEntries(String line) {
        return 1;
    }

    @Override
    public final void onFinished() {
        // Any mode other than 0 is treated as a CupFragment owner; the cast matches the
        // constructor that set the mode.
        switch (this.mode) {
            case 0:
                ((FixturesFragment) this.fragment).loadFixtures();
                return;
            default:
                ((CupFragment) this.fragment).loadStandings();
                return;
        }
    }

    @Override
    public final String getLine(int index) {
        // The index is ignored in both modes; mode 0 asks for "grp" under copa_LA and "grps"
        // otherwise.
        switch (this.mode) {
            case 0: {
                ConfigStore store = ConfigStore.INSTANCE;
                return store.lookup(this.activity,
                        FixturesFragment.competitionId == R.id.copa_LA ? "grp" : "grps");
            }
            default: {
                int suffix;
                switch (CupFragment.tournamentId) {
                    case R.id.carioca:
                        suffix = 120;
                        break;
                    case R.id.gaucho:
                        suffix = 103;
                        break;
                    case R.id.mineiro:
                        suffix = 109;
                        break;
                    case R.id.nordeste:
                        suffix = 110;
                        break;
                    case R.id.paulista:
                        suffix = 112;
                        break;
                    case R.id.serie_B:
                        suffix = 98;
                        break;
                    case R.id.serie_F:
                        suffix = 102;
                        break;
                    case R.id.wcup:
                        suffix = 119;
                        break;
                    case R.id.ycup:
                        suffix = 121;
                        break;
                    // Unlisted tournament ids fall back to 97; the chosen code is cast to a char
                    // and appended to "std".
                    default:
                        suffix = 97;
                        break;
                }
                ConfigStore store = ConfigStore.INSTANCE;
                return store.lookup(this.activity, "std" + (char) suffix);
            }
        }
    }

    /**
     * Only a null count reaches the superclass finish; any non-null count stops here.
     * onPostExecute passes its result through this method.
     */
    @Override
    public final void finish(Long count) {
        if (count == null) {
            super.finish(null);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        finish((Long) result);
    }
}
