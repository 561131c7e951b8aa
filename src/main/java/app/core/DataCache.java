/*
 * Static fields, so one copy is shared app-wide. LOCK is the object to synchronize on.
 */
package app.core;

/**
 * The last download of today's data file: its key, text, '#'-split entries and fetch time.
 */
public final class DataCache {
    public static String key = "";
    public static String content;
    public static String[] entries;
    public static long lastFetch;
    public static final Object LOCK = new Object();
}
