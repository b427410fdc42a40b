package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.Serializable;

/**
 * The app-wide settings, read once from the "Settings" store (and the purchase mark from "Cloud")
 * and held until the instance is dropped. Setting a field changes only this copy.
 */
public class AppSettings implements Serializable {

    /**
     * The loaded settings; null makes the next getInstance read them again.
     */
    public static AppSettings instance = null;
    /**
     * Must be set through init before the first getInstance, which uses it to measure the display
     * and read preferences.
     */
    public static Context appContext = null;
    /**
     * -1 means not measured yet. getInstance measures it once, and init resets it.
     */
    private static double density = -1;
    /**
     * Fallback pixel height used if the platform dimen is missing. It is also the unit for icon
     * sizes: a size of 60 equals one status bar height.
     */
    private static int statusBarHeight = 32;
    private static final Object lock = new Object();

    public boolean enabled = true;
    public boolean notification = true;

    public boolean quickLaunchEnabled = true;
    public boolean lockedB = false;
    public int quickLaunchSize = 0;
    public int launcherOpacity = 97;
    public boolean qlaunchHideAutomatically = true;
    public boolean launcherAlwaysVisible = false;

    public boolean floatingMenuEnabled = true;
    public String fmenuOpener = "swipe";
    public String fmenuPosition = "left";
    public String fmenuType = "list";
    public String fmenuSize = "center";
    public int fmenuAlpha = 90;
    public int fmenuColor = 0xFF52BAFE;
    public boolean fmenuLandscape = true;
    public boolean fmenuPortrait = true;

    public boolean miniconLocked = false;
    public int miniconSize = 0;
    public int notifyOpacity = 90;
    public boolean preferActives = false;
    public boolean minimizeToBubble = true;
    public boolean trashEnabled = true;

    public boolean animatedMinimize = true;
    public boolean openWithoutBorder = false;
    public boolean winsetMaxIcon = false;
    public boolean systemActionMode = false;
    public boolean wakeLockEnabled = true;
    public String freeformMode = "default";

    /**
     * The purchase mark: true only once a purchase has been verified and stored.
     */
    public boolean premium = false;

    // No stored key is known for these; they stay off.
    public boolean buttonEnabled = false;
    public boolean simplifiedTabs = false;
    public boolean bfBlackAndWhite = false;

    /**
     * Besides reading preferences into fields, this writes the device defaults of a few keys that
     * are still absent, so the settings screens show them.
     */
    private void load(Context context) {

        Preferences sp = Preferences.get(context, "Settings");
        PreferencesEditor editor = sp.edit();
        boolean changed = false;

        // Seeds keys only when they are absent, so stored user values win. Each call reports
        // whether it wrote, so a single save covers all of them.
        changed |= PreferencesRouter.putIfAbsent(sp, editor, "fmenu_enable_portrait", Defaults.getInstance().defaultPortrait);
        changed |= PreferencesRouter.putIfAbsent(sp, editor, "fmenu_size", Defaults.getInstance().defaultFmenuSize);
        changed |= PreferencesRouter.putIfAbsent(sp, editor, "qlaunch_size", Defaults.getInstance().defaultSize);
        changed |= PreferencesRouter.putIfAbsent(sp, editor, "minicon_size", Defaults.getInstance().defaultSize);
        changed |= PreferencesRouter.putIfAbsent(sp, editor, "winset_maxicon", Defaults.getInstance().defaultMaxIcon);

        // The store in this process holds the seeded values at once, so the reads below see them.
        if (changed) {
            editor.save(false);
        }

        // The defaults passed here are what count, because every field initializer is overwritten.
        enabled = sp.getBoolean("general_enabled", true);
        notification = sp.getBoolean("general_notification", true);

        quickLaunchEnabled = sp.getBoolean("qlaunch_enabled", true);
        lockedB = sp.getBoolean("qlaunch_lock", false);
        // The size falls back to Defaults.defaultSize, 60, which means one status bar height.
        quickLaunchSize = sp.getInt("qlaunch_size", Defaults.getInstance().defaultSize);
        launcherOpacity = sp.getInt("qlaunch_transparency", 97);
        qlaunchHideAutomatically = sp.getBoolean("qlaunch_hide_automatically", true);
        launcherAlwaysVisible = !qlaunchHideAutomatically;

        floatingMenuEnabled = sp.getBoolean("fmenu_enabled", true);
        fmenuOpener = sp.getString("fmenu_opener", "swipe");
        fmenuPosition = sp.getString("fmenu_position", "left");
        fmenuType = sp.getString("fmenu_type", "list");
        fmenuSize = sp.getString("fmenu_size", "center");
        fmenuAlpha = sp.getInt("fmenu_transparency", 90);
        fmenuColor = sp.getInt("fmenu_background_color", 0xFF52BAFE);
        fmenuLandscape = sp.getBoolean("fmenu_enable_landscape", true);
        fmenuPortrait = sp.getBoolean("fmenu_enable_portrait", true);

        miniconLocked = sp.getBoolean("minicon_lock", false);
        miniconSize = sp.getInt("minicon_size", Defaults.getInstance().defaultSize);
        notifyOpacity = sp.getInt("minicon_transparency", 90);
        // The key must stay spelled exactly as stored, or saved values are lost.
        preferActives = sp.getBoolean("minicon_always_actives", false);
        minimizeToBubble = sp.getBoolean("minicon_bubbles", true);
        trashEnabled = sp.getBoolean("minicon_bubbles_close_icon", true);

        animatedMinimize = sp.getBoolean("winset_animations", true);
        openWithoutBorder = sp.getBoolean("winset_noborder", false);
        winsetMaxIcon = sp.getBoolean("winset_maxicon", Defaults.getInstance().defaultMaxIcon);
        systemActionMode = sp.getBoolean("winset_normal_action_mode", false);
        wakeLockEnabled = sp.getBoolean("winset_wakelocks", true);
        freeformMode = sp.getString("winset_freeform", "default");

        // The purchase mark lives in the separate "Cloud" store.
        premium = Preferences.get(context, "Cloud").getBoolean("pushMarked", false);
    }

    /**
     * Sets the context the settings are read with and drops the loaded instance, so the next
     * getInstance reads the stored values.
     */
    public static void init(Context context) {
        synchronized (lock) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            density = -1;
            instance = null;
        }
    }

    /**
     * Built lazily under the lock. Display values are measured only while density is -1, and
     * appContext must be non-null.
     */
    public static AppSettings getInstance() {
        synchronized (lock) {
            if (instance == null) {

                if (density == -1) {
                    WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displaymetrics);

                    // Looked up by name in the "android" package. A result of 0 means not found
                    // and keeps the fallback of 32.
                    int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
                    }

                    density = displaymetrics.density;
                }

                AppSettings settings = new AppSettings();
                settings.load(appContext);
                instance = settings;
            }
            return instance;
        }
    }

    /**
     * On Android O and later the main notification is always on.
     */
    public boolean isMainNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return notification;
    }

    /**
     * Size is in sixtieths of the status bar height, truncated: with a 96 px bar, size 60 gives 96
     * px and size 45 gives 72 px.
     */
    public int getNotifySize() {
        return (int) ((statusBarHeight / 60.0) * miniconSize);
    }

    /**
     * Same scale as getNotifySize: a 96 px bar and size 30 give 48 px.
     */
    public int getLauncherSize() {
        return (int) ((statusBarHeight / 60.0) * quickLaunchSize);
    }

    /**
     * Device defaults used on every load. Changing them later does not affect keys that load has
     * already copied into preferences.
     */
    public static class Defaults {
        private static final Defaults instance = new Defaults();
        public int defaultSize = 60;
        public boolean defaultMaxIcon = false;
        public boolean defaultPortrait = true;
        public String defaultFmenuSize = "center";

        private Defaults() {
        }

        public static Defaults getInstance() {
            return instance;
        }
    }
}
