package com.selvalix.android.flapps.common.prefs;

/**
 * An optional hook for logging the events happening inside the prefs library.
 * The application installs a listener, the library calls it.
 */
public abstract class PrefsLogger {

    public interface LogListener {

        public void onLog(String message);

    }

    public static void setListener(LogListener l) {
        listener = l;
    }

    /**
     * The volatile field is read once into a local, so a listener cleared by another thread
     * between the check and the call cannot cause a null call.
     */
    public static void log(String message) {
        LogListener l = listener;
        if (l != null) l.onLog(message);
    }

    private static volatile LogListener listener = null;

}
