package com.selvalix.android.flapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/**
 * The README's start command: Robolectric as the app's host. It launches the manifest's launcher
 * activity (after a home-screen shortcut launch when start.appid is set), starts the activities and
 * services the app asks for as Android would (one task: a started activity pauses and stops the one
 * below, a singleTop activity on top gets the intent, a finished one is destroyed and the one below
 * resumes; a running service gets each further command), runs the main looper, then prints the
 * texts on screen and writes a PNG of every window under target/start/, saying which activity is on
 * top. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = unnamed.ShadowPipe.class) // the device's pipes, which Robolectric lacks
public class StartApp {

    private static final File OUT = new File("target/start");
    private static final int ROUNDS = 20;
    /** The task's activities, bottom first. */
    private static final List<ActivityController<?>> TASK = new ArrayList<>();
    private static final Map<Class<?>, ServiceController<?>> SERVICES = new HashMap<>();
    private static int startId;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android does, a service a client binds is created and its binder handed over.
        unnamed.BoundServices.offer(app, StartApp::bound);
        registerDeviceProviders();
        String appId = System.getProperty("start.appid", "");
        if (!appId.isEmpty()) {
            // A home-screen shortcut comes from a user past the first run: the overlay permission
            // and the app's own permissions granted and a data folder chosen in the tutorial (a
            // temporary folder stands for the device's storage).
            ShadowSettings.setCanDrawOverlays(true);
            unnamed.AppInfo shortcutApp = unnamed.AlertUtil.findApp(app, appId);
            for (Object permission : shortcutApp == null ? List.of() : shortcutApp.getPermissions()) {
                shadowOf(app).grantPermissions((String) permission);
            }
            unnamed.TestDataFolder.give(app);
            Intent shortcut = new Intent().setComponent(new ComponentName(app, "com.selvalix.android.flapps.activities.QLShortcut"))
                    .putExtra("APPID", appId).putExtra("APPDATA", System.getProperty("start.appdata", ""));
            launch(shortcut);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        for (ResolveInfo info : launchers) {
            launch(new Intent(main).setClassName(app, info.activityInfo.name));
        }
        ShadowApplication shadowApp = shadowOf(app);
        for (int round = 0; round < ROUNDS; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            boolean started = false;
            for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; started = true) {
                launch(next);
            }
            for (Intent next; (next = shadowApp.getNextStartedService()) != null; started = true) {
                startService(next);
            }
            started |= destroyFinished();
            if (!started && round > 4) {
                break;
            }
        }
        showWindows();
    }

    /** The device's calendar and contacts providers, which Robolectric lacks: the stand-ins of stubs/. */
    private static void registerDeviceProviders() {
        Robolectric.setupContentProvider(unnamed.CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(unnamed.ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent) throws Exception {
        Class<?> type = componentClass(intent, "activity");
        if (type == null) {
            return;
        }
        ActivityController<?> top = TASK.isEmpty() ? null : TASK.get(TASK.size() - 1);
        if (top != null && top.get().getClass() == type && singleTop(intent)) {
            System.out.println("  singleTop: the intent goes to the one on top");
            top.newIntent(intent);
            return;
        }
        if (top != null) {
            top.pause();
        }
        TASK.add(Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup());
        if (top != null) {
            top.stop();
        }
    }

    private static boolean singleTop(Intent intent) throws PackageManager.NameNotFoundException {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        return info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    }

    /** Destroys the activities that finished; the one then on top resumes. */
    private static boolean destroyFinished() {
        boolean any = false;
        for (int i = TASK.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = TASK.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            System.out.println("finished activity " + controller.get().getClass().getName());
            boolean wasTop = i == TASK.size() - 1;
            if (wasTop) {
                controller.pause().stop();
            }
            controller.destroy();
            TASK.remove(i);
            any = true;
            if (wasTop && !TASK.isEmpty()) {
                TASK.get(TASK.size() - 1).restart().resume();
            }
        }
        return any;
    }

    private static void startService(Intent intent) {
        Class<?> type = componentClass(intent, "service");
        if (type == null) {
            return;
        }
        // A running service gets the command.
        running(type, intent).withIntent(intent).startCommand(0, ++startId);
    }

    /** A service a client binds. */
    private static Service bound(Intent intent) {
        return running(componentClass(intent, "service (bound)"), intent).get();
    }

    /** The running service of this type; one not running (or stopped by itself) is created. */
    @SuppressWarnings("unchecked")
    private static ServiceController<?> running(Class<?> type, Intent intent) {
        ServiceController<?> running = SERVICES.get(type);
        if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
            running = Robolectric.buildService((Class<? extends Service>) type, intent).create();
            SERVICES.put(type, running);
        }
        return running;
    }

    private static Class<?> componentClass(Intent intent, String kind) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            System.out.println("started " + kind + " without a component (left to Android): " + intent);
            return null;
        }
        try {
            Class<?> type = Class.forName(component.getClassName());
            System.out.println("start " + kind + " " + component.getClassName());
            return type;
        } catch (ClassNotFoundException e) {
            System.out.println(kind + " " + component.getClassName() + " is not in the build yet (README: Left out of the build)");
            return null;
        }
    }

    private static void showWindows() throws Exception {
        OUT.mkdirs();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        System.out.println(names.length + " window(s) on screen");
        for (int i = 0; i < names.length; i++) {
            View root = windows.getRootView(names[i]);
            System.out.println("window " + i + ": " + names[i] + state(root));
            printTexts(root, "  ");
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(OUT, "window-" + i + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  picture: " + png.getPath());
            }
        }
    }

    /** Where an activity's window stands in the task: on top, or stopped below it. */
    private static String state(View root) {
        for (int i = 0; i < TASK.size(); i++) {
            if (TASK.get(i).get().getWindow().peekDecorView() == root) {
                return i == TASK.size() - 1 ? " (on top)" : " (stopped, below the top)";
            }
        }
        return "";
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
