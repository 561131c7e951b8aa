/*
 * Merges one news load into the shared matches array once every news worker of the FixtureLoader
 * has finished, then hands the result to the UI thread. The run blocks on the LoadCounter's lock
 * until remaining() reaches 0, so it must run off the UI thread. Workers wake it with notifyAll as
 * each one finishes. An interrupt while waiting ends the run with nothing merged.
 */
package app.adapter;

import java.util.ArrayList;
import java.util.Collections;

import app.core.FixtureLoader;
import app.core.ScheduledItem;
import app.tables.TableBuilderTask;
import util.LoadCounter;

/**
 * Kind 5: waits for the news workers of a FixtureLoader, then puts their items into
 * FixtureLoader.matches, newest first, at most 50, with position 4 left free for the ad, and
 * has TableBuilderTask show them on the UI thread.
 */
public final class AdapterHolder implements Runnable {
    public final int kind;
    public final Object loader;
    public final boolean refresh;

    public AdapterHolder(int kind, Object loader, boolean refresh) {
        this.kind = kind;
        this.loader = loader;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (kind != 5) {
            return;
        }
        FixtureLoader loader = (FixtureLoader) this.loader;
        LoadCounter counter = loader.state;
        synchronized (counter.lock) {
            // The check is repeated after every wake-up because each worker notifies, not only the
            // last one. With no load active, remaining() is 0 and the wait is skipped.
            while (counter.remaining() > 0) {
                try {
                    counter.lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        ArrayList<ScheduledItem> items = new ArrayList<>();
        loader.queue.drainTo(items);
        // Comparing y to x sorts by date descending, so the newest item comes first.
        Collections.sort(items, (x, y) -> y.date.compareTo(x.date));
        // position 4 shows the ad, so no item is put there
        if (items.size() > 4) {
            // With 6 items the list grows to 7: indexes 0 to 3 keep their items, index 4 is null,
            // and the rest move up one. Four or fewer items get no null.
            items.add(4, null);
        }
        // n caps the copy at the array length, and the count published as pendingCount includes
        // the null slot.
        int n = Math.min(items.size(), FixtureLoader.matches.length);
        synchronized (loader.lock) {
            for (int i = 0; i < n; i++) {
                FixtureLoader.matches[i] = items.get(i);
            }
            loader.pendingCount = n;
        }
        if (loader.host != null) {
            loader.host.runOnUiThread(new TableBuilderTask(5, this));
        }
    }
}
