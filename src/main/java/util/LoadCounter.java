/*
 * Shared between the news workers and the merge. Workers write count and active, and the merge
 * reads remaining(), all under lock.
 */
package util;

/**
 * Counts the news workers of one load. FixtureLoader resets it under lock before the workers
 * start; each worker adds itself to count when it is done, and the last one clears active.
 */
public final class LoadCounter {
    public static final int WORKERS = 3;

    public final Object lock = new Object();
    public boolean active;
    public int count;

    /** Workers of the current load still running; 0 when no load is active. */
    public int remaining() {
        synchronized (lock) {
            // For example, an active load with count 1 gives 2.
            return active ? WORKERS - count : 0;
        }
    }
}
