// Stand-in for an obfuscated class of the mobile-ads SDK (not served): b is the SDK's background executor.
package f3;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class b_2 {
    public static final Executor b = AsyncTask.THREAD_POOL_EXECUTOR;
}
