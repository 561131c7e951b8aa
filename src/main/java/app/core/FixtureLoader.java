/*
 * Runs one load of the fixture list across worker threads and reports when it is done. start
 * resets the shared LoadCounter and disables each of the first three sources. It launches a
 * NewsSourceTask thread for each, all sharing one queue and counter, then starts an AdapterHolder
 * thread with this loader. isReady is true only when those three sources are enabled again and
 * either the counter has nothing remaining or matchCount has reached 50.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;

import app.adapter.AdapterHolder;
import androidx.appcompat.app.AppCompatActivity;
import util.LoadCounter;

public final class FixtureLoader {
    /**
     * Static, so every loader instance shares these 50 slots.
     */
    public static final ScheduledItem[] matches = new ScheduledItem[50];
    public int pendingCount;
    public final Object lock = new Object();
    public final BaseNewsSource[] workers;
    public final FixtureAdapter adapter;
    public AppCompatActivity host;
    public final LinkedBlockingQueue queue;
    public int matchCount;
    public final LoadCounter state;

    public FixtureLoader(BaseNewsSource[] sources, FixtureAdapter adapter) {
        this.workers = sources;
        this.adapter = adapter;
        this.host = null;
        this.queue = new LinkedBlockingQueue<>();
        this.matchCount = 0;
        this.state = new LoadCounter();
    }

    public final boolean isReady() {
        // Only the first three workers are checked, so the array needs at least three entries.
        for (int i = 0; i < 3; i++) {
            if (!this.workers[i].enabled) {
                return false;
            }
        }

        return this.state.remaining() == 0 || this.matchCount >= 50;
    }

    public final void start(boolean refresh) {
        LoadCounter state = this.state;
        synchronized (state.lock) {
            state.active = true;
            state.count = 0;
        }
        BaseNewsSource[] workers = this.workers;
        for (int i = 0; i < 3; i++) {
            BaseNewsSource worker = workers[i];
            LinkedBlockingQueue queue = this.queue;
            LoadCounter counter = this.state;
            // Cleared before the thread starts, so isReady cannot return true until something sets
            // it back.
            worker.enabled = false;
            new Thread(new NewsSourceTask(worker, refresh, worker, queue, counter)).start();
        }
        new Thread(new AdapterHolder(5, this, refresh)).start();
    }
}
