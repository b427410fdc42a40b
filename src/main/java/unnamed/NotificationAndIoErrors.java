/*
 * Static helpers that build file-system exceptions for failed deletes and for file loops, a
 * Notification.Builder tied to one fixed channel id, and three empty methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;

public abstract class NotificationAndIoErrors {

    public static FileSystemException createDeleteFailure() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static FileSystemLoopException createFileLoopFailure(String file) {
        return new FileSystemLoopException(file);
    }

    public static void noOp(){}
    public static void skip(){}
    public static void ignore(){}

    /**
     * The two-argument Notification.Builder constructor needs API 26, and the notification posts
     * only if a channel with this id is registered.
     */
    public static Notification.Builder createNotificationBuilder(Activity context) {
        return new Notification.Builder(context, "appbrain_channel");
    }
}
