/*
 * Runs the long-lived service that owns the floating-app overlays: the floating menu, the
 * quick-launch window, the bubble manager and every open floating window. Intents reach
 * onStartCommand, which does one-time and once-per-enable setup and then hands the APPID/APPDATA
 * extras to handleCommand. handleCommand either runs a service command or falls through to
 * launchApp, which checks the data folder, the overlay permission and any runtime permissions
 * before it opens or reuses a window. Bound clients can also push serialized settings through the
 * Messenger. State is shared through static fields, so most static helpers need onCreate to have
 * set instance first.
 */
package com.selvalix.android.flapps;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.WindowManager;

import backup.BackupManager;
import app.catalog.CustomAppItem;
import config.AppConfig;
import app.core.AppFiles;
import core.AppOpener;
import app.core.AppSettings;
import app.core.BuddyStateSync;
import app.core.Prefs;
import app.core.ValueHolder;
import app.crash.CrashHandler;
import app.backup.FreeformLauncher;
import app.backup.WindowMode;
import app.helper.PrefsMigrator;
import app.helper.ServiceLauncher;
import app.launcher.ActionRouter;
import app.launcher.AppLauncher;
import app.launcher.NightFilter;
import app.quarobex.AppBootstrap;
import app.quarobex.BuildInfo;
import app.overlay.AppInfo;
import app.overlay.AppRegistry;
import app.overlay.AppRepository;
import app.overlay.BubbleDeleter;
import app.overlay.FloatingMenuManager;
import app.overlay.FloatingOverlay;
import app.overlay.NotificationHelper;
import app.overlay.RunOpNotifier;
import app.storage.DataFolder;
import app.theme.ThemePresetsKt;
import app.theme.ThemeStyler;
import app.theme.ThemedContext;
import app.ui.AllAppsWindow;
import app.ui.BrowserApp;
import app.ui.MusicPlayerApp;
import app.ui.SnippetsWindow;
import app.ui.TextEditorWindow;
import app.ui.TimeTrackerApp;
import widgets.AppEntry;
import app.window.AppView;
import app.window.CalendarPickerDialog;
import app.window.ChoiceDialog;
import window.ConfirmDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvalix.android.flapps.activities.ActivityTutorial;
import com.selvalix.android.flapps.activities.QLPermission;
import com.selvalix.android.flapps.alive.AliveService;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.App25_Notes;
import com.selvalix.android.flapps.apps.AppManager;
import com.selvalix.android.flapps.apps.ClipboardApp;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static helpers such as launchApp and checkOverlayPermission read the static instance, so they
 * only work after onCreate has run in this process.
 */
public class FloatingService extends Service {

    /**
     * Set in onCreate and again by the fa_enable and restart_state commands; onDestroy clears it
     * only when it still points at the instance being destroyed.
     */
    public static FloatingService instance = null;
    public static Notification notification = null;
    /**
     * Rebuilt by reinitialize, and created on demand by checkOverlayPermission when a launch finds
     * it null.
     */
    public static FloatingOverlay quickLaunchWindow = null;
    public static FloatingMenuManager floatingMenu = null;
    /**
     * Written with the wall-clock time of each launch that passes the overlay permission check.
     */
    private static long lastQuickLaunchTime = 0;
    /**
     * Created once, on the first onStartCommand, so commands that use it need at least one start
     * to have happened.
     */
    public static BubbleDeleter freeFormManager = null;
    public static AppConfig engine = null;
    /**
     * Cache of the wrapped Resources, paired with the hash of the base Resources it was built
     * from; see getThemedResources.
     */
    private Resources cachedResources = null;
    private int cachedResourcesHash = 0;
    public AtomicInteger counter = new AtomicInteger(0);
    public Bubble settingsHolder = null;
    /**
     * Guards the one-time creation of engine and freeFormManager in onStartCommand.
     */
    private boolean firstStart = true;
    /**
     * Cleared the first time onStartCommand runs while the service is enabled, so receiver
     * registration and the other startup work happen at most once per instance.
     */
    private boolean startupPending = true;
    /**
     * Built when the service object is constructed, so it posts to the main looper; delayed
     * shutdowns and configuration handling run through it.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no rotation has been recorded yet, so checkRotation's first reading never counts as
     * a change.
     */
    private int lastRotation = -1;
    private static FirebaseAnalytics analytics;

    /**
     * Registered in onStartCommand for CONFIGURATION_CHANGED and unregistered in onDestroy.
     */
    public BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Repeats the same AppBootstrap setup as attachBaseContext on each broadcast, before
            // anything else reads resources.
            AppBootstrap.configure(
                86400000, 14400000, 86400000,
                14400000, 0, 300000,
                4096, 256 * 1024, false, false
            );
            AppBootstrap.init(context, BuildInfo.getBuildKey(),
                "QUAROBEX_APP_KEY_PLACEHOLDER",
                "f:gp f:free b:release");
            AppBootstrap.wrapContext(context, context);

            // Other actions are ignored after the setup above; the real work is posted to the
            // service handler rather than done inside onReceive.
            if (intent.getAction().equals("android.intent.action.CONFIGURATION_CHANGED")) {
                FloatingService.getHandler(FloatingService.this).post(this::handleConfigChange);
            }
        }

        // Every step runs inside one try, so a failure in an earlier step skips the later ones,
        // including the night filter refresh.
        private void handleConfigChange() {
            try {
                if (floatingMenu != null) {
                    floatingMenu.refreshMenu();
                }
                if (quickLaunchWindow != null) {
                    quickLaunchWindow.updateLayoutPositions();
                }
                // The check also records the current rotation, so a second configuration change
                // without rotation returns false.
                if (FloatingService.isRotationChanged(FloatingService.this)) {
                    FloatingService.refreshLayout(FloatingService.this);
                    // Open windows are relaid once at once and again 500 ms later; the delayed
                    // pass has its own catch so an exception cannot escape the posted Runnable.
                    FloatingService.getHandler(FloatingService.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FloatingService.refreshLayout(FloatingService.this);
                            } catch (Exception ignored) {
                            }
                        }
                    }, 500);
                }
                NightFilter.instance.refreshLayout();
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Synchronous variant used from the delayed shutdown in onStartCommand.
     */
    private void shutdown() {
        performShutdown();
    }

    /**
     * Queues the shutdown 200 ms later on the main handler; handleCommand uses it as the callback
     * that runs once the disabled flag is written.
     */
    private void shutdownDelayed() {
        handler.postDelayed(() -> {
            performShutdown();
        }, 200);
    }

    /**
     * Tears down in a fixed order: menu, quick launch, app windows, notifications, night filter,
     * then bubbles and labels before leaving the foreground and stopping. Each block has its own
     * catch so one failure does not stop later steps, except that the last block shares a single
     * try.
     */
    private void performShutdown() {
        instance = this;
        try {
            if (floatingMenu != null) floatingMenu.hideMenu();
        } catch (Exception ignored) {
        }
        try {
            if (quickLaunchWindow != null) {
                quickLaunchWindow.hideLauncher();
                quickLaunchWindow.hideNotify();
                quickLaunchWindow.cleanup();
            }
        } catch (Exception ignored) {
        }
        try {
            AppManager.shutdownAll();
        } catch (Exception ignored) {
        }
        try {
            NotificationHelper.INSTANCE.removeAllNotifications();
        } catch (Exception ignored) {
        }
        try {
            NightFilter.instance.disable(this, true);
        } catch (Exception ignored) {
        }
        // On API 24 and above both stopForeground calls run; below that only the boolean form
        // does.
        try {
            if (freeFormManager != null) {
                freeFormManager.rebuildBubbles();
            }
            AppLabels.instance.release();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            }
            stopForeground(true);
            stopSelf();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends restart_state, which handleCommand turns into a full reinitialize of the overlays.
     */
    public static void restartService(Context context) {
        try {
            Intent intent = new Intent(context, FloatingService.class);
            intent.putExtra("APPID", "restart_state");
            ServiceLauncher.startServiceSafely(context, intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing while instance is null. The old menu and quick-launch window are destroyed
     * before new ones are built, so repeated calls leave one of each.
     */
    private static void reinitialize() {
        if (instance != null) {
            NotificationHelper.INSTANCE.showMainNotification();

            // Per-app notifications follow the NOTIFY_<id> flags in the General prefs; an app with
            // the flag false or absent has its notification removed.
            SharedPreferences sf = Prefs.open(instance, "General");
            for (AppInfo app : (Vector<AppInfo>) AppRegistry.getAll(instance, false, true)) {
                if (sf.getBoolean("NOTIFY_" + app.getId(), false)) {
                    NotificationHelper.INSTANCE.showAppNotification(app);
                } else {
                    NotificationHelper.INSTANCE.removeAppNotification(app);
                }
            }
            // Clears the cached Settings and General prefs so the rebuild below reads stored
            // values.
            Prefs.clear(instance, "Settings");
            Prefs.clear(instance, "General");
            DataFolder.clearCache();
            ClipboardApp.Companion.reset();
            RunOpNotifier.INSTANCE.setContext(instance);

            if (floatingMenu != null) {
                floatingMenu.destroy();
                floatingMenu = null;
            }
            floatingMenu = new FloatingMenuManager(instance);
            if (AppSettings.getInstance().isFmenuEnabled()) {
                floatingMenu.showMenu();
            } else {
                floatingMenu.hideMenu();
            }

            if (quickLaunchWindow != null) {
                quickLaunchWindow.destroy();
                quickLaunchWindow = null;
            }
            quickLaunchWindow = new FloatingOverlay(instance);
            quickLaunchWindow.initLayout();
            // The new quick-launch window is laid out before its visibility is chosen from the
            // qlaunch setting.
            quickLaunchWindow.refreshLayout(false);

            if (AppSettings.getInstance().isQlaunchEnabled()) {
                quickLaunchWindow.showLauncher();
            } else {
                quickLaunchWindow.hideLauncher();
            }

            // Night filter errors are swallowed so they cannot abort a reinitialize that has
            // already rebuilt the overlays.
            try {NightFilter.instance.restoreIfEnabled(instance);}catch (Exception ignored){}
        }
    }

    /**
     * Reports whether the display rotation differs from the last recorded one. Example:
     * lastRotation -1 and rotation 1 give false and store 1; a later call with rotation 3 gives
     * true and stores 3.
     */
    private boolean checkRotation() {
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            boolean recovered = (lastRotation != -1 && lastRotation != rotation);
            lastRotation = rotation;
            return recovered;
        } catch (Exception ignored) {
        }
        // If the WindowManager cannot be read, the rotation is treated as changed, so callers
        // relayout.
        return true;
    }

    /**
     * Builds content for the app, attaches the bundle and opens a window with no app data; returns
     * null when the app is null or no window is created.
     */
    public static FloatingWindow launchAppWindow(AppInfo selectedApp, Bundle bundle) {
        if (selectedApp == null) return null;

        BaseWindowContent selectedContent = selectedApp.createContent();
        selectedContent.setBundle(bundle);
        FloatingWindow window = selectedContent.createWindow(null);
        if (window != null) {
            window.initLayout();
            return window;
        }
        return null;
    }

    /**
     * Returns false only for a null appId or an id that is neither a handled special case, a valid
     * widget, nor found in AppRegistry. Every other path returns true, including those that
     * redirect to the tutorial or a permission screen.
     */
    public static boolean launchApp(String appId, final String appData, boolean fromMain, Bundle bundle) {
        if (appId == null) return false;

        // Without a data folder the user is sent to the tutorial with the APPID and APPDATA
        // attached, and no window opens.
        if (!showTutorialIfNoData(appId, appData)) {
            return true;
        }

        // allapps is rewritten to allapps2, so the direct-window branch near the end treats both
        // ids the same way.
        if (appId.equals("allapps")) {
            appId = "allapps2";
        }

        if (appId.equals("keyboard")) {
            AppLabels.instance.openKeyboard(instance);
            return true;
        }

        // A URL for the browser goes to the first open BrowserApp window as a new tab; if none is
        // open, the normal launch below creates one.
        if (appId.equals("browser") && appData != null) {
            try {
                final ValueHolder opened = new ValueHolder(false);
                AppManager.forEachWindow(new AppManager.AppVisitor() {
                    @Override
                    public void visit(FloatingWindow w) {
                        if (!opened.getBoolean()) {
                            if (w.model.content instanceof BrowserApp) {
                                ((BrowserApp) w.model.content).openTab(appData, null, true);
                                opened.setBoolean(true);
                            }
                        }
                    }
                });
                if (opened.getBoolean()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Handed to the first open text editor whose openFile accepts the data; only success stops
        // the search and brings that window forward.
        if (appId.equals("textedit")) {
            final ValueHolder opened = new ValueHolder(false);
            AppManager.forEachWindow(w -> {
                if (!opened.getBoolean()) {
                    if (w.model.content instanceof TextEditorWindow) {
                        TextEditorWindow app = (TextEditorWindow) w.model.content;
                        if (app.openFile(instance, appData)) {
                            app.getWindow().show();
                            opened.setBoolean(true);
                        }
                    }
                }
            });
            if (opened.getBoolean()) {
                return true;
            }
        }

        // Ids of the form widget_<name> load myapps/<name>.json. Example: widget_clock cuts the
        // 7-character prefix and resolves myapps/clock.json. A valid entry returns true even when
        // the overlay check fails; an invalid one falls through to the registry lookup.
        if (appId.startsWith("widget_")) {
            String widgetId = appId.substring(7);
            AppEntry entry = new AppEntry(AppFiles.resolve(instance, "myapps", widgetId + ".json"));
            if (entry.isValid(instance)) {
                CustomAppItem widgetApp = new CustomAppItem(instance, entry);
                if (checkOverlayPermission(appId, appData)) {
                    launchAppWindow(widgetApp, bundle);
                }
                return true;
            }
        }

        AppInfo selectedApp = AppRegistry.find(instance, appId);
        if (selectedApp == null) {
            return false;
        }
        // Permission redirects return true: the launch is handed to QLPermission along with APPID
        // and APPDATA.
        if (!checkOverlayPermission(appId, appData)) {
            return true;
        }

        // A null permission list means no runtime permissions are checked.
        List<String> allowedPermissions = selectedApp.getPermissions();
        if (allowedPermissions != null) {
            if (!checkDangerousPermissions(appId, appData, allowedPermissions)) {
                return true;
            }
        }

        // For apps where isAllowed() is false, an already open window is reused instead of opening
        // a second one. Every window whose header id matches is shown; the last match receives
        // appData below.
        if (!selectedApp.isAllowed()) {
            final ValueHolder continueThis = new ValueHolder(true);
            final ValueHolder willLaunchEntry = new ValueHolder(null);
            AppManager.forEachWindow(new AppManager.AppVisitor() {
                @Override
                public void visit(FloatingWindow w) {
                    if (w.model.content.getHeader().getId().equals(selectedApp.getId())) {
                        w.show();
                        willLaunchEntry.setValue(w.model.content);
                        continueThis.setBoolean(false);
                    }
                }
            });
            // For these three apps, the appData is routed into the reused window: a path to add
            // for music_player, a key for snippets, a task for timetracker.
            if (selectedApp.getId().equals("music_player")) {
                if (willLaunchEntry.getValue() != null && appData != null) {
                    ((MusicPlayerApp) willLaunchEntry.getValue()).addFromPath(appData);
                }
            }
            if (selectedApp.getId().equals("snippets")) {
                if (willLaunchEntry.getValue() != null && appData != null) {
                    ((SnippetsWindow) willLaunchEntry.getValue()).openKey(appData);
                }
            }
            if (selectedApp.getId().equals("timetracker")) {
                if (willLaunchEntry.getValue() != null && appData != null) {
                    ((TimeTrackerApp) willLaunchEntry.getValue()).selectTask(appData);
                }
            }
            // A new window is created only when no matching window was found.
            if (!continueThis.getBoolean()) {
                return true;
            }
        }

        // Analytics is null until onStartCommand has obtained it; the event name is fa_ followed
        // by the app id.
        if (analytics != null) {
            try {
                Bundle b = new Bundle();
                b.putString(FirebaseAnalytics.Param.ITEM_ID, appId);
                b.putString(FirebaseAnalytics.Param.ITEM_NAME, appId);
                b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "build-in-app");
                analytics.logEvent("fa_" + appId, b);
            } catch (Exception ignored) {
            }
        }
        BaseWindowContent selectedContent = selectedApp.createContent();
        selectedContent.setBundle(bundle);

        // allapps2 and welcome skip AppOpener and open their window directly with appData; every
        // other app goes through AppOpener with the fromMain flag.
        if (!appId.equals("allapps2") && !appId.equals("welcome")) {
            AppOpener.instance.forContext(instance).open(selectedContent, appData, fromMain);
        } else {
            FloatingWindow window = selectedContent.createWindow(appData);
            if (window != null) {
                window.initLayout();
            }
        }
        return true;
    }

    /**
     * Returns false and starts QLPermission when overlays cannot be drawn. On success, as a side
     * effect, it makes sure the quick-launch window exists and matches the qlaunch setting.
     */
    private static boolean checkOverlayPermission(String appId, String appData) {
        if (!Settings.canDrawOverlays(instance)) {
            Intent i = new Intent(instance, QLPermission.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("PERMISSION", "PermissionOverlay");
            i.putExtra("APPID", appId);
            i.putExtra("APPDATA", appData);
            instance.startActivity(i);
            return false;
        }

        if (quickLaunchWindow == null) {
            quickLaunchWindow = new FloatingOverlay(instance);
        }
        if (AppSettings.getInstance().isQlaunchEnabled()) {
            quickLaunchWindow.showLauncher();
        } else {
            quickLaunchWindow.hideLauncher();
        }
        lastQuickLaunchTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Collects every permission for which the check does not return PERMISSION_GRANTED. If any are
     * missing, all of them are sent in one request to QLPermission and false is returned.
     */
    private static boolean checkDangerousPermissions(String appId, String appData, List<String> allowedPermissions) {
        ArrayList<String> missingPermissions = new ArrayList<>();
        boolean hit = false;
        for (String p : allowedPermissions) {
            if (b0.a_2.a(instance, p) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(p);
                hit = true;
            }
        }
        if (hit) {
            String[] p = new String[missingPermissions.size()];
            for (int i = 0; i < missingPermissions.size(); i++) {
                p[i] = missingPermissions.get(i);
            }
            Intent i = new Intent(instance, QLPermission.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("PERMISSION", "PermissionDangerous");
            i.putExtra("PERMISSIONS", p);
            i.putExtra("APPID", appId);
            i.putExtra("APPDATA", appData);
            instance.startActivity(i);
            return false;
        }
        return true;
    }

    /**
     * Returns true when a data folder exists. Otherwise it opens the tutorial, in permission-only
     * mode if the tutorial was already completed, and returns false. Errors thrown while starting
     * the activity are logged, not rethrown.
     */
    private static boolean showTutorialIfNoData(String appId, String appData) {
        if (!DataFolder.hasDataFolder(instance)) {
            FaLog.warn("No data folder, sending the user to the tutorial: {}", DataFolder.getPath(instance));
            try {
                Intent i = new Intent(instance, ActivityTutorial.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("tutorialActivity.permissionOnly", ActivityTutorial.isTutorialDone(instance));
                i.putExtra("APPID", appId);
                i.putExtra("APPDATA", appData);
                instance.startActivity(i);
            } catch (Exception | Error e) {
                FaLog.warn("Cannot open the tutorial for the folder.", e);
            }
            return false;
        }

        return true;
    }

    /**
     * Binder returned by onBind; messages are processed by MessageHandler on the service's main
     * thread.
     */
    Messenger messenger = new Messenger(new MessageHandler());

    /**
     * Opens the settings bytes with a class filter. Classes are resolved only from the package of
     * AppSettings (app.core.) or from java.lang. or java.util.; anything else throws
     * InvalidClassException.
     */
    private static ObjectInputStream openSettingsStream(byte[] data) throws IOException {
        final String settingsName = AppSettings.class.getName();
        // Keeps the trailing dot, so app.core.AppSettings gives app.core. and a package that only
        // begins with the same letters does not match.
        final String ownPackage = settingsName.substring(0, settingsName.lastIndexOf('.') + 1);
        return new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                int dims = 0;
                // Counts leading '[' to unwrap array descriptors. Example: [Ljava.lang.String;
                // gives dims 1, then element java.lang.String, which is allowed.
                while (dims < name.length() && name.charAt(dims) == '[') {
                    dims++;
                }
                String element = name.substring(dims);
                if (dims > 0) {
                    if (element.length() == 1) {
                        return super.resolveClass(desc);
                    }
                    if (element.startsWith("L") && element.endsWith(";")) {
                        element = element.substring(1, element.length() - 1);
                    }
                }
                // Non-array names are tested as they are, since dims is 0 and element equals the
                // full name.
                if (element.startsWith(ownPackage) || element.startsWith("java.lang.") || element.startsWith("java.util.")) {
                    return super.resolveClass(desc);
                }
                throw new InvalidClassException(name, "Unexpected class in settings data");
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Proxy classes are not expected in settings data");
            }
        };
    }



    /**
     * Static accessors that let the anonymous receiver reach the instance's handler, rotation
     * check and window refresh.
     */
    static Handler getHandler(FloatingService service) {
        return service.handler;
    }

    static boolean isRotationChanged(FloatingService service) {
        return service.checkRotation();
    }

    static void refreshLayout(FloatingService service) {
        service.refreshWindows();
    }

    /**
     * Wraps resources through AppBootstrap once and reuses the result until the base Resources
     * hash changes. The super.getResources() call's result is discarded.
     */
    private Resources getThemedResources(Resources resources) {
        super.getResources();
        if (cachedResources == null || cachedResourcesHash != resources.hashCode()) {
            cachedResources = AppBootstrap.wrapResources(resources);
            cachedResourcesHash = resources.hashCode();
        }
        return cachedResources;
    }

    /**
     * parts come from free_form_helper's appData split on ~~~; parts[1] and parts[2] go to
     * launchPackage. A null choice or an unknown key does nothing.
     */
    private void onFreeFormChosen(String[] parts, Object type) {
        if (type == null) return;
        switch ((String) type) {
            case "normal":
                FreeformLauncher.INSTANCE.launchPackage(this, parts[1], parts[2], WindowMode.NORMAL);
                break;
            case "small":
                FreeformLauncher.INSTANCE.launchPackage(this, parts[1], parts[2], WindowMode.SMALL_WINDOW);
                break;
            case "medium":
                FreeformLauncher.INSTANCE.launchPackage(this, parts[1], parts[2], WindowMode.MEDIUM_WINDOW);
                break;
            case "large":
                FreeformLauncher.INSTANCE.launchPackage(this, parts[1], parts[2], WindowMode.LARGE_WINDOW);
                break;
            case "max":
                FreeformLauncher.INSTANCE.launchPackage(this, parts[1], parts[2], WindowMode.MAXIMUM_WINDOW);
                break;
        }
    }

    /**
     * Persists the general_enabled flag, then starts fa_enable or fa_disable only after the write
     * has been applied.
     */
    private void onGeneralSwitch(Object type) {
        if (type == "yes") {
            AppSettings.getInstance().setEnabled(true);
            Prefs.open(this, "Settings").edit().putBoolean("general_enabled", true).applyAndThen(this::broadcastFaEnable);
        }
        if (type == "no") {
            AppSettings.getInstance().setEnabled(false);
            Prefs.open(this, "Settings").edit().putBoolean("general_enabled", false).applyAndThen(this::broadcastFaDisable);
        }
    }

    private void broadcastFaEnable() {
        ServiceLauncher.startFloatingApp(this, "fa_enable", null);
    }

    private void broadcastFaDisable() {
        ServiceLauncher.startFloatingApp(this, "fa_disable", null);
    }


    /**
     * Each open window is re-measured for the current screen, relaid, loses any open context menu
     * and then runs its ready callbacks.
     */
    private void refreshWindows() {
        AppManager.forEachWindow(new AppManager.AppVisitor() {
            @Override
            public void visit(FloatingWindow window) {
                window.onScreenChanged();
                window.reapplyLayout();
                window.dismissContextMenu();
                window.runOnReady();
            }
        });
    }

    private void notifyFaEnabled() {
        ServiceLauncher.startFloatingApp(this, "fa_enable", null);
    }

    /**
     * Reached only from the confirm dialog while quick launch is enabled. It stores the flipped
     * flag in both prefs and AppSettings, then hides the launcher.
     */
    private void toggleQuickLaunch() {
        boolean enabled = !AppSettings.getInstance().isQlaunchEnabled();
        Prefs.open(this, "Settings").edit().putBoolean("qlaunch_enabled", enabled).apply();
        AppSettings.getInstance().setQlaunchEnabled(enabled);

        quickLaunchWindow.hideLauncher();
    }

    /**
     * The floating-menu counterpart of toggleQuickLaunch: flips fmenu_enabled, applies the state
     * and hides the menu.
     */
    private void toggleFloatingMenu() {
        boolean enabled = !AppSettings.getInstance().isFmenuEnabled();
        Prefs.open(this, "Settings").edit().putBoolean("fmenu_enabled", enabled).apply();
        AppSettings.getInstance().setFmenuEnabled(enabled);

        floatingMenu.applyEnabledState();
        floatingMenu.hideMenu();
    }

    /**
     * Pairs a theme key with its loaded Theme. getThemeName returns the Theme object and getTheme
     * returns the key; both are null for the system default.
     */
    public static class ThemeSelection {
        private String name;
        private Theme theme;

        public ThemeSelection(String name, Theme theme) {
            this.name = name;
            this.theme = theme;
        }

        public Theme getThemeName() {
            return theme;
        }

        public String getTheme() {
            return name;
        }
    }

    /**
     * Same as launchAppWindow, but takes already built content and does not set a bundle.
     */
    public static FloatingWindow openWindow(BaseWindowContent selectedContent) {
        if (selectedContent == null) return null;

        FloatingWindow window = selectedContent.createWindow(null);
        if (window != null) {
            window.initLayout();
            return window;
        }
        return null;
    }

    /**
     * Keys starting with sys: map to built-in presets, and sys:default gives (null, null). Any
     * other key is a file under configs.
     */
    public static ThemeSelection loadTheme(Context context, String theme, boolean emptyTheme) {
        switch (theme) {
            case "sys:default":
                return new ThemeSelection(null, null);
            case "sys:black":
                return new ThemeSelection("sys:black", ThemePresetsKt.blackTheme());
            case "sys:light_auto":
                return new ThemeSelection("sys:light_auto", ThemePresetsKt.lightAutoTheme());
            case "sys:light":
                return new ThemeSelection("sys:light", ThemePresetsKt.emptyTheme());
            case "sys:gray":
                return new ThemeSelection("sys:gray", ThemePresetsKt.grayTheme());
            // When a custom theme file is missing or fails to load, emptyTheme chooses the result:
            // true gives (null, null) so callers keep the global theme; false falls back to
            // sys:light.
            default:
                File customTheme;
                customTheme = AppFiles.resolve(context, "configs", theme);
                if (customTheme.exists()) {
                    Theme themeData = Theme.Companion.loadOrCached(customTheme);
                    if (themeData != null) {
                        return new ThemeSelection(theme, themeData);
                    }
                    if (emptyTheme) {
                        return new ThemeSelection(null, null);
                    } else {
                        return new ThemeSelection("sys:light", ThemePresetsKt.emptyTheme());
                    }
                }
                if (emptyTheme) {
                    return new ThemeSelection(null, null);
                } else {
                    return new ThemeSelection("sys:light", ThemePresetsKt.emptyTheme());
                }
        }
    }

    /**
     * The all-apps window always gets the black theme. Otherwise a per-window-type theme from
     * THEME_<type> is tried first, then the global CURRENT_THEME.
     */
    public static Context createThemedContext(Context context, BaseWindowContent content, String windowType) {
        if (content != null && content instanceof AllAppsWindow) {
            return new ThemedContext(context, ThemePresetsKt.blackTheme());
        }

        SharedPreferences sf = Prefs.open(context, "General");
        if (windowType != null) {
            String[] windowTypeList = FloatingWindow.getWindowTypeGroup(windowType);
            String qTheme = null;
            // The loop does not break, so the last group entry with a stored theme wins. Example:
            // group [a, b] with THEME_a=x and THEME_b=y gives y.
            for (int i = 0; i < windowTypeList.length; i++) {
                if (windowTypeList[i] != null) {
                    String theme = sf.getString("THEME_" + windowTypeList[i], null);
                    if (theme != null) {
                        qTheme = theme;
                    }
                }
            }
            if (qTheme != null) {
                ThemeSelection t = loadTheme(context, qTheme, true);
                if (t.getThemeName() != null) {
                    if (content != null) {
                        content.setTheme(t.getThemeName());
                    }
                    return new ThemedContext(context, t.getThemeName());
                }
            }
        }

        // ThemeStyler's font family holds the last applied theme key, so the global theme is
        // reloaded only when CURRENT_THEME differs from it. refresh_settings clears that key to
        // force a reload.
        String loadedTheme = sf.getString("CURRENT_THEME", AppSettings.Defaults.getInstance().theme);
        ThemeStyler styler = ThemeStyler.INSTANCE;
        if (!loadedTheme.equals(styler.getFontFamily())) {
            ThemeSelection t = loadTheme(context, loadedTheme, false);
            styler.setFontFamily(t.getTheme());
            styler.setTheme(t.getThemeName());
        }
        return new ThemedContext(context, null);
    }

    /**
     * Bound clients talk to the service only through the Messenger, whose what==1 message carries
     * new settings.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        FaLog.info("ON BIND");
        return messenger.getBinder();
    }

    /**
     * Returning false means onRebind is not called for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        FaLog.info("ON UNBIND");
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The crash handler is installed before any other startup work, so failures during the
        // rest of onCreate are covered.
        CrashHandler.INSTANCE.install(getApplication(), this);

        AppSettings.load(this);
        instance = this;
        // On Android 8 and above the main notification is posted at creation as well as on every
        // start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.INSTANCE.showMainNotification();
        }
        // Touch these classes so they are loaded early
        try {
            // Reading a static field forces the class to initialize now; any Throwable is
            // discarded.
            int i = App24_Note.NO_FLAGS;
        } catch (Throwable e) {
        }
        try {
            int i = App25_Notes.LOAD_MARKER;
        } catch (Throwable e) {
        }
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
        try {
            // Resets the VM policy to an empty one. On API 24 and above it also calls
            // disableDeathOnFileUriExposure through reflection, since that method is hidden.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        // Relax the finalizer timeout and stop the finalizer watchdog
        try {
            // Both steps use hidden runtime members, so failures, including Errors, are caught and
            // only printed.
            Class<?> goodClass = Class.forName("java.lang.Daemons");
            Field maxField = goodClass.getDeclaredField("MAX_FINALIZE_NANOS");
            maxField.setAccessible(true);
            maxField.set(null, Long.MAX_VALUE);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        try {
            Class<?> goodClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method methodStop = goodClass.getSuperclass().getDeclaredMethod("stop");
            methodStop.setAccessible(true);
            Field staticInstance = goodClass.getDeclaredField("INSTANCE");
            staticInstance.setAccessible(true);
            methodStop.invoke(staticInstance.get(null));
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }

        // While disabled, creation stops here, so no menu or quick-launch window is built until
        // fa_enable or restart_state calls reinitialize.
        if (!AppSettings.getInstance().isEnabled()) {
            // Disabled: do not start
            return;
        }

        Prefs.reloadAll();
        reinitialize();
    }

    /**
     * AppBootstrap is released before super.onDestroy; then overlays are torn down, foreground and
     * clipboard state are reset and both receivers are unregistered.
     */
    @Override
    public void onDestroy() {
        AppBootstrap.release(this);
        super.onDestroy();

        performShutdown();

        NotificationHelper.INSTANCE.resetForegroundState();
        ClipboardApp.Companion.detach();

        // Each unregister has its own try, because configReceiver is registered only if startup
        // ran while enabled, and freeFormManager may be null.
        try {freeFormManager.unregisterReceiver();} catch (Exception ignored){}
        try {unregisterReceiver(configReceiver);} catch (Exception ignored){}

        // Clearing only when instance is this keeps a newer instance, set by a later onCreate,
        // from being lost.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reads the stream in the order the sender writes it: an AppSettings object, a
     * recreateEditorData boolean, then a boolean that says whether a UTF event string follows.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                if (b != null) {
                    // A missing prefsObject makes openSettingsStream fail, and the exception is
                    // printed like any other read error.
                    byte[] prefsObject = b.getByteArray("prefsObject");
                    try {
                        ObjectInputStream os = openSettingsStream(prefsObject);
                        AppSettings newSettings = (AppSettings) os.readObject();
                        boolean recreateEditorData = os.readBoolean();
                        String event = null;
                        if (os.readBoolean()) {
                            event = os.readUTF();
                        }
                        // The new settings are applied before the optional event runs, so the
                        // event command sees them.
                        AppSettings.initialize(FloatingService.this, newSettings, recreateEditorData);
                        if (event != null) {
                            FloatingService.this.handleCommand(event, null, null);
                        }
                        os.close();

                        AppRepository.reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Command ids are matched in order, and the first match returns. Every path returns
     * START_STICKY. Ids that match nothing are offered to AppLabels and then to launchApp.
     */
    public int handleCommand(String appId, String appData, Bundle bundle) {
        FaLog.info("Floating Service: {} ({})", appId, appData);

        // These four ids are checked before the enabled test so they work while the service is
        // disabled. Start and stop write general_enabled first and act only once the write is
        // applied.
        if (appId.equals("fa_service_stop")) {
            AppSettings.getInstance().setEnabled(false);
            Prefs.open(this, "Settings").edit().putBoolean("general_enabled", false).applyAndThen(this::shutdownDelayed);
            return START_STICKY;
        }

        if (appId.equals("fa_service_start")) {
            AppSettings.getInstance().setEnabled(true);
            Prefs.open(this, "Settings").edit().putBoolean("general_enabled", true).applyAndThen(this::notifyFaEnabled);
            return START_STICKY;
        }

        if (appId.equals("fa_enable")) {
            instance = this;
            reinitialize();
            return START_STICKY;
        }

        // Shutdown is delayed 200 ms on the main handler instead of running inside this call.
        if (appId.equals("fa_disable")) {
            handler.postDelayed(() -> {
                performShutdown();
            }, 200);
            return START_STICKY;
        }

        // While disabled, a known command id from commandNames schedules a shutdown. Any other id,
        // such as an app launch, shows a dialog offering to enable the service, handled by
        // onGeneralSwitch.
        if (!AppSettings.getInstance().isEnabled()) {
            boolean fail = true;
            // Matching does not stop at the first hit; fail stays false once any entry matches.
            for (String s : commandNames) {
                if (s.equals(appId)) {
                    fail = false;
                }
            }
            if (fail) {
                ChoiceDialog gc = new ChoiceDialog(instance, null);
                gc.setTitle(instance.getString(R.string.fa_name));
                gc.setMessage(instance.getString(R.string.settings_enable_fa));
                gc.setOnChosen(this::onGeneralSwitch);
                gc.show();
            }
            if (!fail) {
                handler.postDelayed(() -> {
                    performShutdown();
                }, 200);
            }
            return START_STICKY;
        }

        // restart_state is checked only after the enabled test, so a restart sent while disabled
        // takes the branch above instead.
        if (appId.equals("restart_state")) {
            instance = this;
            reinitialize();
            return START_STICKY;
        }

        if (appId.equals("restart_service")) {
            return START_STICKY;
        }

        // The AliveService is told to reset its notification first; the main notification is then
        // removed with a flag taken from the enabled setting.
        if (appId.equals("general_notification")) {
            FaLog.info("NOTIFICATION: {}", AppSettings.getInstance().isNotification());
            ServiceLauncher.sendAliveCommand(this, "ResetNotification");
            if (AppSettings.getInstance().isEnabled()) {
                NotificationHelper.INSTANCE.removeMainNotification(true);
            } else {
                NotificationHelper.INSTANCE.removeMainNotification(false);
            }
            return START_STICKY;
        }

        if (appId.equals("reset_floating_buttons")) {
            AppLabels.instance.resetButtons(instance);
            return START_STICKY;
        }

        // While enabled, the launcher is hidden and shown again before onInit, so it restarts from
        // a clean state; otherwise it is only hidden.
        if (appId.equals("enable_qlaunch")) {
            if (AppSettings.getInstance().isQlaunchEnabled()) {
                quickLaunchWindow.hideLauncher();
                quickLaunchWindow.showLauncher();
                quickLaunchWindow.onInit();
            } else {
                quickLaunchWindow.hideLauncher();
            }
            return START_STICKY;
        }

        if (appId.equals("disable_qlaunch")) {
            quickLaunchWindow.hideLauncher();
            return START_STICKY;
        }

        if (appId.equals("refresh_qlaunch")) {
            Prefs.clear(this, "General");
            quickLaunchWindow.refreshLayout(true);
            return START_STICKY;
        }

        // Turning quick launch off asks for confirmation through toggleQuickLaunch; turning it on
        // is immediate and persists the flag.
        if (appId.equals("toggle_qlaunch")) {
            if (AppSettings.getInstance().isQlaunchEnabled()) {
                ConfirmDialog.showConfirm(this, null, getString(R.string.app_allapps_disable_floating_icon), this::toggleQuickLaunch);
            } else {
                boolean enabled = !AppSettings.getInstance().isQlaunchEnabled();
                Prefs.open(this, "Settings").edit().putBoolean("qlaunch_enabled", enabled).apply();
                AppSettings.getInstance().setQlaunchEnabled(enabled);

                quickLaunchWindow.showLauncher();
            }
            return START_STICKY;
        }

        if (appId.equals("fmenu")) {
            floatingMenu.toggleMenu();
            return START_STICKY;
        }

        if (appId.equals("enable_fmenu")) {
            floatingMenu.applyEnabledState();
            floatingMenu.showMenu();
            return START_STICKY;
        }

        if (appId.equals("disable_fmenu")) {
            floatingMenu.applyEnabledState();
            floatingMenu.hideMenu();
            return START_STICKY;
        }

        // Disabling the menu also goes through a confirmation; enabling it persists the flag,
        // restores the launcher if quick launch is on and shows the menu.
        if (appId.equals("toggle_fmenu")) {
            if (AppSettings.getInstance().isFmenuEnabled()) {
                ConfirmDialog.showConfirm(this, null, getString(R.string.app_allapps_disable_floating_menu), this::toggleFloatingMenu);
            } else {
                boolean enabled = !AppSettings.getInstance().isFmenuEnabled();
                Prefs.open(this, "Settings").edit().putBoolean("fmenu_enabled", enabled).apply();
                AppSettings.getInstance().setFmenuEnabled(enabled);

                if (AppSettings.getInstance().isQlaunchEnabled()) {
                    quickLaunchWindow.showLauncher();
                }
                floatingMenu.applyEnabledState();
                floatingMenu.showMenu();
            }
            return START_STICKY;
        }

        // Both branches refresh the active overlay; bubbles are then flushed when minicon bubbles
        // are off, or the apps are refreshed when they are on.
        if (appId.equals("switch_minicon_type")) {
            Prefs.clear(this, "General");
            if (!AppSettings.getInstance().isMiniconBubbles()) {
                try {
                    FloatingOverlay.refreshIfActive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    freeFormManager.flushBubbles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FloatingOverlay.refreshIfActive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    freeFormManager.refreshApps(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return START_STICKY;
        }

        // Drops cached theme key, data folder, clipboard state, prefs caches and the AppSettings
        // instance, so later reads load fresh values.
        if (appId.equals("refresh_settings")) {
            ThemeStyler.INSTANCE.setFontFamily(null);
            DataFolder.clearCache();
            ClipboardApp.Companion.reset();

            Prefs.clear(this, "Settings");
            Prefs.clear(this, "General");
            Prefs.clear(this, "Providers");
            AppLauncher.instance.refreshFileChooser();
            Prefs.clear(this, "Cloud");

            AppSettings.clearInstance();
            return START_STICKY;
        }

        if (appId.equals("refresh_fmenu")) {
            Prefs.clear(this, "General");
            AppSettings.clearInstance();
            floatingMenu.applyEnabledState();
            return START_STICKY;
        }

        if (appId.equals("refresh_notifications")) {
            Prefs.clear(this, "General");
            NotificationHelper.INSTANCE.refreshNotifications();
            return START_STICKY;
        }

        // appData is the app id. The NOTIFY_ flag is saved before the lookup, so it persists even
        // if the notification cannot be shown.
        if (appId.equals("enable_notify")) {
            SharedPreferences.Editor editor = Prefs.open(this, "General").edit();
            editor.putBoolean("NOTIFY_" + appData, true);
            editor.apply();

            AppInfo a;
            try {
                a = AppRegistry.find(instance, appData);
                NotificationHelper.INSTANCE.showAppNotification(a);
            } catch (Exception e) {
                FaLog.warn("Cannot process the notification.", e);
            }
            return START_STICKY;
        }

        if (appId.equals("disable_notify")) {
            SharedPreferences.Editor editor = Prefs.open(this, "General").edit();
            editor.putBoolean("NOTIFY_" + appData, false);
            editor.apply();

            AppInfo a;
            try {
                a = AppRegistry.find(instance, appData);
                NotificationHelper.INSTANCE.removeAppNotification(a);
            } catch (Exception e) {
                FaLog.warn("Cannot process the notification.", e);
            }
            return START_STICKY;
        }

        if (appId.equals("process_tool")) {
            ActionRouter.instance.dispatchAction(this, appData);
            return START_STICKY;
        }

        if (appId.equals("refresh_theme")) {
            if (appData != null) {
                Theme.Companion.revalidate(new File(appData));
            }
            return START_STICKY;
        }

        if (appId.equals("start")) {
            new BuddyStateSync(this).run();
            // No return: start goes on to launchApp, which sends the user to the tutorial while
            // no data folder is chosen.
        }

        // appData must be a UUID string; UUID.fromString throws for anything else and nothing here
        // catches it.
        if (appId.equals("cancel_process")) {
            RunOpNotifier.INSTANCE.cancel2(UUID.fromString(appData));
            return START_STICKY;
        }

        // appData holds a title and two launch values joined by ~~~; parts[0] is the dialog title.
        // The option keys here match the cases in onFreeFormChosen.
        if (appId.equals("free_form_helper")) {
            String[] parts = appData.split("~~~");

            List<CalendarPickerDialog.CalendarOption> list = new ArrayList<>();
            list.add(new CalendarPickerDialog.CalendarOption("normal", getString(R.string.freeform_menu_maximized), R.drawable.ico_custom));
            list.add(new CalendarPickerDialog.CalendarOption("small", getString(R.string.freeform_menu_small_window), R.drawable.ico_actives));
            list.add(new CalendarPickerDialog.CalendarOption("medium", getString(R.string.freeform_menu_medium_window), R.drawable.ico_actives));
            list.add(new CalendarPickerDialog.CalendarOption("large", getString(R.string.freeform_menu_large_window), R.drawable.ico_actives));
            list.add(new CalendarPickerDialog.CalendarOption("max", getString(R.string.freeform_menu_max_window), R.drawable.ico_actives));
            AppView gc = new CalendarPickerDialog(this, null, list);
            gc.setTitle(" " + parts[0]);
            gc.setOnChosen(type -> onFreeFormChosen(parts, type));
            gc.show();

            return START_STICKY;
        }

        // AppLabels gets a chance at any id not matched above before it is treated as an app id.
        if (AppLabels.instance.handleAction(instance, appId, appData)) {
            return START_STICKY;
        }

        // FROM_MAIN is read from the extras bundle and defaults to false when the bundle is
        // absent.
        launchApp(appId, appData, bundle != null ? bundle.getBoolean("FROM_MAIN", false) : false, bundle);
        return START_STICKY;
    }

    /**
     * Ids treated as service commands while disabled: receiving one then shuts the service down
     * instead of prompting the user to enable it.
     */
    public static final String[] commandNames = new String[]{
        "fa_enable", "fa_disable", "general_notification",
        "enable_qlaunch", "disable_qlaunch", "refresh_qlaunch",
        "enable_fmenu", "disable_fmenu", "refresh_fmenu", "refresh_notifications", "fmenu", "enable_notify", "disable_notify",
        "start", "actions", "refresh_settings", "refresh_theme", "switch_minicon_type",
        "buttons_back", "buttons_home", "buttons_recents", "buttons_notifications",
        "buttons_splitscreen", "process_tool", "toggle_qlaunch", "toggle_fmenu", "free_form_helper", "cancel_process"};

    /**
     * PrefsMigrator decides each lookup: either it returns the prefs object itself, or it gives a
     * name and mode to pass to the platform implementation.
     */
    @Override
    public SharedPreferences getSharedPreferences(String s, int mode) {
        PrefsMigrator.PrefsResult result = PrefsMigrator.INSTANCE.resolvePrefs(this, s, mode);
        if (result.isCallSuper()) {
            return super.getSharedPreferences(result.getName(), result.getMode());
        }
        return result.getSharedPrefs();
    }

    /**
     * AppBootstrap is configured and initialized before the base context is wrapped, since the
     * wrapper is what the rest of the service runs on.
     */
    @Override
    protected void attachBaseContext(Context base) {
        AppBootstrap.configure(
            86400000, 14400000, 86400000,
            14400000, 0, 300000,
            4096, 256 * 1024, false, false
        );
        AppBootstrap.init(base, BuildInfo.getBuildKey(),
            "QUAROBEX_APP_KEY_PLACEHOLDER",
            "f:gp f:free b:release");
        super.attachBaseContext(AppBootstrap.wrapContext(base, this));
    }

    /**
     * Every resource lookup, including those made through the service context, goes through the
     * cached wrapper.
     */
    @Override
    public Resources getResources() {
        return getThemedResources(super.getResources());
    }

    /**
     * Each start posts the notification on Android 8+, does one-time setup, checks the enabled
     * state and crash flag, and then hands APPID and APPDATA to handleCommand.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FaLog.info("RUNNING FOREGROUND NOTIFICATION ON PROCESS BUNDLE");
            NotificationHelper.INSTANCE.showMainNotification();
        }

        Bundle extras = null;

        // engine and freeFormManager are static but created only on the first start of this
        // instance.
        if (firstStart) {
            firstStart = false;
            engine = AppConfig.load();

            freeFormManager = new BubbleDeleter(this);
        }

        // Skipped while disabled and retried on later starts, so enabling the service later still
        // runs this block once.
        if (startupPending && AppSettings.getInstance().isEnabled()) {
            startupPending = false;

            AppLabels.instance.resetButtons(instance);

            try {
                Theme.Companion.precache(this);
            } catch (Exception ignored) {
            }
            ClipboardApp.Companion.attach(this);
            AppLabels.instance.init(this);
            try {
                analytics = FirebaseAnalytics.getInstance(this);
            } catch (Exception ignored) {
            }

            try {
                IntentFilter configFilter = new IntentFilter();
                configFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                registerReceiver(configReceiver, configFilter);

                // Seeds lastRotation right after registering the receiver, so the first
                // configuration change compares against the current rotation.
                checkRotation();
            } catch (Exception ignored) {
            }
            BackupManager.getInstance().start(this);

            try {
                Intent aliveServiceIntent = new Intent(FloatingService.this, AliveService.class);
                aliveServiceIntent.putExtra("Command", "Start");
                ServiceLauncher.startServiceSafely(FloatingService.this, aliveServiceIntent);
            } catch (Exception ignored) {
            }
        }
        boolean closeBar = false;

        if (intent != null) {
            extras = intent.getExtras();
        }

        // For fa_enable and fa_disable, prefs are reloaded and the AppSettings instance is cleared
        // before the enabled check below reads it.
        if (intent != null) {
            String appId = intent.getStringExtra("APPID");
            if ("fa_enable".equals(appId) || "fa_disable".equals(appId)) {
                Prefs.reloadAll();
                AppSettings.clearInstance();
            }
        }

        // A start with no extras while disabled only schedules a shutdown 200 ms later.
        if (extras == null && !AppSettings.getInstance().isEnabled()) {
            handler.postDelayed(() -> {
                shutdown();
            }, 200);
            return START_STICKY;
        }

        // Clearing the Crashes cache before opening it makes the LAST_CRASH read come from
        // storage.
        Prefs.clear(this, "Crashes");
        SharedPreferences sp = Prefs.open(this, "Crashes");

        // The first start after a recorded crash resets the flag and drops its command, so a
        // command that crashed the service is not replayed.
        if (sp.getBoolean("LAST_CRASH", false)) {
            FaLog.info("Recovering after crash, ignoring commands...");
            sp.edit().putBoolean("LAST_CRASH", false).apply();

        } else {
            // Extras without an APPID run no command and fall through to START_STICKY.
            if (extras != null) {
                closeBar = extras.getString("CLOSE_BAR", "false").equals("true");
                String appId = extras.getString("APPID");
                String appData = extras.getString("APPDATA");
                if (appId != null) {
                    return handleCommand(appId, appData, extras);
                }
            }
        }


        return START_STICKY;
    }

}
