package app.core;

/**
 * Holds process-wide static values only, and being abstract it cannot be instantiated directly.
 */
public abstract class AppState {

    public         static String   lastMessage = "";

    /** Epoch millis captured when the class is loaded. */
    public static       long startTime = System.currentTimeMillis();

    public static       String lastError = null;

    public static       String cachedTeams[] = null;

    public static final Object cachedTeamsLock = new Object();
}
