package unnamed;

import android.app.Application;
import android.content.Context;

import com.selvalix.tools.log.FaLog;

import java.io.File;

/**
 * Early setup that the main screen and the floating service share. start runs on the main thread
 * before the main screen sets its layout.
 */
public final class AppInitializer {
    public final Context context;
    public final Preferences prefs;
    public final File appsDir;

    public AppInitializer(Context context, Preferences prefs, File appsDir) {
        this.context = context;
        this.prefs = prefs;
        this.appsDir = appsDir;
    }

    /**
     * Gives the helpers the application context once per process; a later call keeps the first.
     */
    public static void init(Application application, Context context) {
        if (AppHelpers.appContext == null) {
            AppHelpers.appContext = application != null ? application : context.getApplicationContext();
        }
    }

    /**
     * The process setup, then the folder of the user's apps, which the apps screens list.
     */
    public void start() {
        init((Application) context.getApplicationContext(), context);
        if (!appsDir.isDirectory() && !appsDir.mkdirs()) {
            FaLog.warn("Cannot create the folder of my apps.");
        }
    }
}
