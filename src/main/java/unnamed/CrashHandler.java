package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selvalix.android.flapps.activities.QLRestart;
import com.selvalix.tools.log.FaLog;

/**
 * The app's uncaught-exception handler: it asks QLRestart to bring the crashed process (":main" or
 * ":service") back, then hands the crash on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FaLog.warn("Uncaught exception in thread {}.", thread.getName(), throwable);
        try {
            Intent restart = new Intent(context, QLRestart.class);
            restart.putExtra("PROCESS", Application.getProcessName());
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(restart);
        } catch (Exception | Error e) {
            FaLog.warn("Cannot ask for a restart after the crash.", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
