/*
 * Reports whether this app may post notifications: API 24 and later ask NotificationManager
 * directly, while older releases query the notification app-op through reflection on
 * AppOpsManager, and a reflection failure is read as enabled.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService( "notification");
    }

    public final boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager notificationManager = this.notificationManager;

            if (notificationManager.areNotificationsEnabled()) {
                return true;
            }

            return false;
        } else {
            Object systemService = this.context.getSystemService( "appops");

            AppOpsManager appOpsManager = (AppOpsManager) systemService;
            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            String packageName = this.context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;

            // Older platforms expose the notification op only through hidden AppOpsManager members
            try {
                // checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant are
                // looked up by name; a missing method or field lands in the catch and returns
                // true.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Class[] params = new Class[]{Integer.TYPE, Integer.TYPE, String.class};
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", params);
                Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                Integer value = (Integer) opPostNotificationField.get(Integer.class);

                // Dereferencing the value makes a null field throw NullPointerException, which the
                // RuntimeException catch turns into true.
                value.getClass();

                int op = value;
                Object invokeResult = checkOpNoThrowMethod.invoke(appOpsManager, op, uid, packageName);
                int mode = (Integer) invokeResult;
                // 0 is AppOpsManager.MODE_ALLOWED; any other mode, such as ignored or errored,
                // reports notifications as disabled.
                return mode == 0;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException |
                     IllegalAccessException | RuntimeException e) {
                // Any reflection failure reports notifications as enabled rather than disabled.
                return true;
            }
        }
    }
}
