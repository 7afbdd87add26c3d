/*
 * Two static maps, shared by every caller, drive the event flow: one holds the listeners
 * registered for each event key, and the other holds the payload last passed to signalChange for
 * each key. signalChange records the payload before it notifies anyone, so getLastSignal returns a
 * value even for a key that had no listeners at the time. Listeners run on the signalling thread
 * in HashSet order, not in registration order. The unregister methods change only the listener
 * map, so cached payloads outlive their listeners.
 */
package com.bravonia.spconsumer.persistence;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// globally accessible registry that dispatches named change events to registered listeners
// and remembers the last payload signalled for each event key.
public class ChangeWatcher
{
    /**
     * Receives the key that fired and the exact array passed to signalChange, which is the same
     * array kept in the cache.
     */
    public interface ChangeListener {
        public void onDataChange(String changeEventKey, Object[] userInfo);
    }

    public static final String EVENT_SWINGS_ADDED =
            "com.bravonia.spconsumer.persistence.swingsadded";
    public static final String EVENT_SWINGS_DESTROYED =
            "com.bravonia.spconsumer.persistence.swingsdestroyed";
    public static final String EVENT_SWINGS_CHANGED =
            "com.bravonia.spconsumer.persistence.swingschanged";

    public static final String EVENT_PUTTINGMODE_CHANGED =
            "com.bravonia.spconsumer.persistence.puttingmode";

    private static Map<String, Set<ChangeListener>> mWatchers =
            new HashMap<String, Set<ChangeListener>>();
    private static Map<String, Object[]> mSignalCache = new HashMap<String, Object[]>();

    public static void signalChange(String changeEventKey, Object... userInfo)
    {
        // A later signal for the same key replaces the earlier payload.
        mSignalCache.put(changeEventKey, userInfo);

        Set<ChangeListener> listeners = mWatchers.get(changeEventKey);
        if (listeners != null) {
            // Iterating a copy lets a listener register or unregister during its callback without
            // a ConcurrentModificationException; such changes take effect from the next signal.
            for (ChangeListener listener : new HashSet<ChangeListener>(listeners)) {
                listener.onDataChange(changeEventKey, userInfo);
            }
        }
    }

    public static Object[] getLastSignal(String changeEventKey)
    {
        // Null when the key has never been signalled.
        return mSignalCache.get(changeEventKey);
    }

    public static void registerListener(ChangeListener listener, String... changeEventKeys)
    {
        for (String key : changeEventKeys) {
            Set<ChangeListener> listeners = mWatchers.get(key);
            if (listeners == null) {
                listeners = new HashSet<ChangeListener>();
                mWatchers.put(key, listeners);
            }
            // Because this is a set, a listener registered twice for one key is still called only
            // once per signal.
            listeners.add(listener);
        }
    }

    public static void unregisterListener(ChangeListener listener, String... changeEventKeys)
    {
        for (String key : changeEventKeys) {
            Set<ChangeListener> listeners = mWatchers.get(key);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public static void unregisterAll(String changeEventKey)
    {
        mWatchers.remove(changeEventKey);
    }

    public static void unregisterAll()
    {
        mWatchers.clear();
    }
}
