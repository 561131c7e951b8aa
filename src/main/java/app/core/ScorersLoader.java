/*
 * Fetches scorer data for the current CompetitionFragment through CacheWriteTask, using the
 * fragment's host, the shared lock and the key getAcronym gives. The constructor turns the static
 * competitionId into one letter, getLine looks up "scr" plus that letter in ConfigStore, and
 * onFinished starts a TableUpdateTask to rebuild the page.
 */
package app.core;

import com.evtavio.tabelabrasileirao.R;

import tasks.TaskRunner;

public final class ScorersLoader extends CacheWriteTask {
    public final char acronym;
    public final CompetitionFragment fragment;

    public ScorersLoader(CompetitionFragment fragment) {
        // fragment.host must already be set, as it is once onActivityCreated has run.
        super(fragment.host, CompetitionFragment.getAcronym(), CompetitionFragment.lock, true);
        this.fragment = fragment;
        switch (CompetitionFragment.competitionId) {
            case R.id.carioca:
                acronym = 'x';
                break;
            case R.id.copa_BR:
                acronym = 'c';
                break;
            case R.id.copa_LA:
                acronym = 'l';
                break;
            case R.id.copa_SA:
                acronym = 's';
                break;
            case R.id.gaucho:
                acronym = 'g';
                break;
            case R.id.mineiro:
                acronym = 'm';
                break;
            case R.id.nordeste:
                acronym = 'n';
                break;
            case R.id.paulista:
                acronym = 'p';
                break;
            case R.id.serie_B:
                acronym = 'b';
                break;
            case R.id.serie_F:
                acronym = 'f';
                break;
            case R.id.wcup:
                acronym = 'w';
                break;
            case R.id.ycup:
                acronym = 'y';
                break;
            // serie_A and any unlisted id share 'a', giving the lookup key "scra".
            default:
                acronym = 'a';
                break;
        }
    }

    @Override
    public final int countEntries(String line) {
        // Each line counts as one entry whatever its content.
        return 1;
    }

    @Override
    public final void onFinished() {
        CompetitionFragment fragmentC = this.fragment;
        TaskRunner.execute(new TableUpdateTask(fragmentC, fragmentC.host, CompetitionFragment.getAcronym()), new Void[0]);
    }

    @Override
    public final String getLine(int index) {
        // The index is ignored, so every call makes the same lookup.
        ConfigStore store = ConfigStore.INSTANCE;
        return store.lookup(this.activity, "scr" + this.acronym);
    }

    @Override
    public final void onPostExecute(Object result) {
        super.finish((Long) result);
    }
}
