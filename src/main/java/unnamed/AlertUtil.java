package unnamed;

import android.content.Context;

import java.util.Vector;

/**
 * The built-in app catalogue: every app the service can open by id (APPID).
 */
public final class AlertUtil {

    private AlertUtil() {
    }

    /** The built-in apps; hidden ones only when all is true. */
    public static Vector<AppInfo> getApps(Context context, boolean all) {
        Vector<AppInfo> apps = new Vector<>();
        for (byte type = 0; type <= 29; type++) {
            apps.add(new TabFactory(context, type));
            apps.add(new AppDescriptor3(context, type));
        }
        for (byte type = 0; type <= 8; type++) {
            apps.add(new AppShortcutItem(context, type));
        }
        if (!all) {
            apps.removeIf(AppInfo::isHidden);
        }
        return apps;
    }

    /** The built-in app with this id, or null. */
    public static AppInfo findApp(Context context, String id) {
        for (AppInfo app : getApps(context, true)) {
            if (app.getAppId().equals(id)) {
                return app;
            }
        }
        return null;
    }
}
