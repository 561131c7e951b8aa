/*
 * Only kind 14 does anything. It hands target to a ScoreUpdateTask of kind 1 on the shared pool,
 * and any other kind is a no-op.
 */
package app.core;

import app.adapter.ScoreUpdateTask;
import tasks.TaskRunner;

/**
 * Kind 14: the live-score poll. Starts a score update for the target fetcher unless one is
 * running; ScoreUpdateTask posts this again while games are live.
 */
public final class LiveScorePoll implements Runnable {
    public final int kind;
    public final Object target;

    public LiveScorePoll(int kind, Object target) {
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
