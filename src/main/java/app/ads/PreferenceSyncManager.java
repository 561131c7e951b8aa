/*
 * Watches SharedPreferences files named by a config flag and records which keys matter in each.
 * registerListeners returns early unless tj.Fb is on. Otherwise it parses the tj.Kb string into a
 * map from file name to key set and registers one PreferenceChangeListener per file not yet
 * watched. It then appends a PrefFilter over the whole map to pendingCallbacks, where those
 * listeners look up changed keys.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.tj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PreferenceSyncManager
{
    /**
     * Map from file name to its listener; a file already present here is not registered again.
     */
    public final HashMap listenersByName = new HashMap<>();
    public final ArrayList pendingCallbacks = new ArrayList<>();
    public final Context context;

    public PreferenceSyncManager(Context context)
    {
        this.context = context;
    }

    public final void registerListeners()
    {
        if (!(Boolean) b3.s_2.e.c.a(tj.Fb))
        {
            return;
        }

        TimerSource timerSource = a3.p_2.C.c;
        qj flowJob = tj.Kb;

        String configString = (String) b3.s_2.e.c.a(flowJob);
        HashMap filterMap = TimerSource.parseKeysByName(configString);

        for (String prefName : (Set<String>) filterMap.keySet()) {
            synchronized (this) {
                // Map<String, PreferenceChangeListener>
                HashMap map = this.listenersByName;
                String key = prefName;

                if (map.containsKey(key)) {
                    continue;
                }

                Context context = this.context;
                SharedPreferences prefs;
                int mode = 0;

                // The name "__default__" selects the app's default preferences file; any other
                // name opens that file with mode 0, which is private mode.
                if (Objects.equals(prefName, "__default__")) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                } else {
                    prefs = context.getSharedPreferences(prefName, mode);
                }

                PreferenceChangeListener listener = new PreferenceChangeListener(this, prefName);
                map.put(prefName, listener);

                prefs.registerOnSharedPreferenceChangeListener(listener);
            }
        }

        // A filter is appended on every call, even when every file was already watched, so
        // repeated calls leave duplicate filters.
        PrefFilter requestParams = new PrefFilter(filterMap);
        addCallback(requestParams);
    }

    public final synchronized void addCallback(PrefFilter filter) {
        ArrayList callbacks = this.pendingCallbacks;
        callbacks.add(filter);
    }
}
