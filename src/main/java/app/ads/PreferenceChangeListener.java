/*
 * Listens to one SharedPreferences file, and on each key change scans every PrefFilter of the
 * owning PreferenceSyncManager. If a filter lists the changed key for this file, it calls F(false)
 * on a3.p_2.C.h.i().
 */
package app.ads;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final String prefName;
    public final PreferenceSyncManager manager;

    public PreferenceChangeListener(PreferenceSyncManager manager, String prefToWatch)
    {
        Objects.requireNonNull(manager);
        this.manager = manager;
        this.prefName = prefToWatch;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey)
    {
        PreferenceSyncManager manager = this.manager;
        // Locks the manager, the same monitor addCallback uses, so the filter list cannot grow
        // during the scan. A match does not stop the loop, so two matching filters trigger two
        // calls.
        synchronized (manager)
        {
            ArrayList callbacks = manager.pendingCallbacks;
            int size = callbacks.size();
            int i = 0;

            while (i < size)
            {
                PrefFilter filter = (PrefFilter) callbacks.get(i);
                i++;
                String prefToWatch = this.prefName;

                HashMap filterEntries = filter.keysByName;
                if (filterEntries.containsKey(prefToWatch))
                {
                    Set prefKeys = (Set) filterEntries.get(prefToWatch);
                    if (prefKeys.contains(changedKey))
                    {
                        a3.p_2.C.h.i().F(false);
                    }
                }
            }
        }
    }
}
