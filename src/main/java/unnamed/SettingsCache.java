/*
 * Reads and writes settings in three preference stores reached through AppBrainPrefs.instance:
 * counters and timestamps in sdkPrefs, numbers and strings stored as text in internalPrefs, and
 * remote updates applied to externalPrefs and internalPrefs. The instance keeps two timestamps in
 * volatile fields. Both are loaded at construction, and applyUpdate rewrites them after each
 * update. applyUpdate then posts a main-thread task and copies the listener list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsCache {

    /**
     * Loaded from "remsetlut" in sdkPrefs, with 0 when absent; applyUpdate replaces it only when
     * the update has resetTimestamp set.
     */
    public volatile long settingsVersion;

    /**
     * Loaded from "last_rec_prf" in sdkPrefs; each applyUpdate call sets it to the current time.
     */
    public volatile long lastRecordTime;

    /**
     * applyUpdate copies this list while holding the list's own monitor.
     */
    public final ArrayList listeners = new ArrayList<>();

    public final EventBuffer eventBuffer = new EventBuffer((byte) 27);

    public SettingsCache() {
        final AppBrainPrefs prefs = AppBrainPrefs.instance;
        settingsVersion = prefs.sdkPrefs.get().getLong(0, "remsetlut");
        lastRecordTime = prefs.sdkPrefs.get().getLong(0, "last_rec_prf");
    }

    public static void incrementCounter(final String key) {
        final PrefsStore count = AppBrainPrefs.instance.sdkPrefs.get();
        final PrefsEditor editor = new PrefsEditor(count);
        // A missing key reads as 0, so the first call for a key stores 1.
        editor.putInt(key, count.getInt(0, key) + 1);
        AppBrainPrefs.applyOrCommit(editor);
    }

    public static int getInt(final int defaultValue, final String key) {
        final PrefsStore prefs = AppBrainPrefs.instance.internalPrefs.get();
        // Numbers are stored in internalPrefs as strings; a missing key, or text that fails to
        // parse such as "12a", yields defaultValue.
        final String value = prefs.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (final Throwable t) {
            return defaultValue;
        }
    }

    public static String getString(final String key, final String defaultValue) {
        final PrefsStore prefs = AppBrainPrefs.instance.internalPrefs.get();
        return prefs.getString(key, defaultValue);
    }

    public static long getLong(final long defaultValue, final String key) {
        final PrefsStore prefs = AppBrainPrefs.instance.internalPrefs.get();
        // Same scheme as getInt; for example "1.5" yields defaultValue because Long.parseLong
        // rejects decimals.
        final String value = prefs.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (final Throwable t) {
            return defaultValue;
        }
    }

    public static double getDouble(final String key, final double defaultValue) {
        final PrefsStore prefs = AppBrainPrefs.instance.internalPrefs.get();
        final String value = prefs.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    public final void applyUpdate(final PrefsUpdate update) {
        // The clear request counts only when flag bit 2 is set. For example, flags 1 with
        // clearExternal true and no external entries leave externalPrefs untouched.
        if (((update.flags & 2) == 2 && update.clearExternal)
                || update.externalEntries.size() > 0) {
            final PrefsStore prefs = AppBrainPrefs.instance.externalPrefs.get();
            final PrefsEditor editor = new PrefsEditor(prefs);
            // The clear is requested on the same editor before the update's entries are written,
            // so a single apply covers both.
            if ((update.flags & 2) == 2 && update.clearExternal) {
                editor.clear();
            }
            applyChanges(update.externalEntries, editor);
            AppBrainPrefs.applyOrCommit(editor);
        }
        // Same scheme for internalPrefs, with flag bit 1 guarding clearInternal.
        if (((update.flags & 1) == 1 && update.clearInternal)
                || update.internalEntries.size() > 0) {
            final PrefsStore prefs = AppBrainPrefs.instance.internalPrefs.get();
            final PrefsEditor editor = new PrefsEditor(prefs);
            if ((update.flags & 1) == 1 && update.clearInternal) {
                editor.clear();
            }
            applyChanges(update.internalEntries, editor);
            AppBrainPrefs.applyOrCommit(editor);
        }
        final PrefsStore sdkPrefs = AppBrainPrefs.instance.sdkPrefs.get();
        // The recording time moves on every call, while the settings version moves to that same
        // instant only when resetTimestamp is set.
        final long now = lastRecordTime = System.currentTimeMillis();
        final PrefsEditor editor = new PrefsEditor(sdkPrefs);
        editor.putLong("last_rec_prf", lastRecordTime);
        if (update.resetTimestamp) {
            settingsVersion = now;
            editor.putLong("remsetlut", settingsVersion);
        }
        editor.apply();
        UiUtils2.postToMain(new DelayedActionTask((byte) 9));
        final ArrayList clone;
        // Copying under the lock lets the copy be iterated without holding the lock.
        synchronized (listeners) {
            clone = new ArrayList<>(listeners);
        }
        final Iterator iterator = clone.iterator();
        if (iterator.hasNext()) {
            throw new NullPointerException("settings listener " + iterator.next());
        }
    }

    public static void applyChanges(final List<PrefEntry> entries, final PrefsEditor editor) {
        for (final PrefEntry change : entries) {
            // An entry is removed only when bit 4 marks its remove field as meaningful and that
            // field is true; otherwise its value is written as a string.
            if ((change.flags & 4) == 4 && change.remove) {
                editor.remove(change.key);
            } else {
                editor.putString(change.key, change.value);
            }
        }
    }
}
