package androidx.activity;

import app.adapter.ScoreUpdateTask;
import app.core.ScoreFetcher;
import tasks.TaskRunner;

/**
 * Kind 14: the live-score poll. Starts a score update for the target fetcher unless one is
 * running; ScoreUpdateTask posts this again while games are live.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object target;

    public k_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 14 && !ScoreFetcher.loading) {
            TaskRunner.execute(new ScoreUpdateTask(1, target), new Void[0]);
        }
    }
}
