package com.selvalix.tools.log;

import android.util.Log;

/**
 * The app's log. Messages carry {} placeholders that take the arguments in order; a Throwable
 * left over after the placeholders is logged with its stack trace.
 */
public final class FaLog {

    private static final String TAG = "FloatingApps";

    private FaLog() {
    }

    public static void debug(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, message, args);
    }

    private static void log(int priority, String message, Object... args) {
        StringBuilder text = new StringBuilder();
        int used = 0;
        int from = 0;
        for (int at; (at = message.indexOf("{}", from)) >= 0; from = at + 2) {
            text.append(message, from, at);
            text.append(used < args.length ? String.valueOf(args[used++]) : "{}");
        }
        text.append(message.substring(from));
        Throwable error = args.length > used && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        Log.println(priority, TAG, error == null ? text.toString() : text + "\n" + Log.getStackTraceString(error));
    }

}
