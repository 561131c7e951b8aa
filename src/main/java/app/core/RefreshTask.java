package app.core;

import androidx.appcompat.app.AppCompatActivity;
import app.matches.MatchTableTask;

/**
 * Task that reads a table's data lines and hands them to the loader
 * of the corresponding {@link MatchesFragment}.
 *
 * @see MatchesFragment
 */
public final class RefreshTask extends FileLinesReader
{

    public final MatchesFragment parent;

    public RefreshTask(final MatchesFragment parent, final AppCompatActivity context, final String fileName, final int index)
    {
        // Every task of this kind passes the same MatchesFragment.LOCK object to the reader.
        super(context, fileName, MatchesFragment.LOCK);
        this.parent = parent;
        this.position = index;
    }

    public final int position;

    /**
     * If the parent is still active, passes the read lines to its loader on a new thread.
     */
    @Override
    public final void onPostExecute(final Object result)
    {
        // Lines are dropped if the fragment is no longer active. Otherwise loading runs on its own
        // thread, off the caller's thread.
        if(parent.isActive) new Thread(new MatchTableTask(parent.loader, parent.competitionId, position, lines, 2)).start();
    }

}
