/*
 * Holds one process-wide set of user settings read from the "Settings" and "Cloud" preference
 * stores, built lazily by getInstance under a shared lock. getInstance first measures the status
 * bar height when the density sentinel says the current context has not been measured, then
 * creates an instance and calls load. load resolves missing keys, runs a one-time language
 * conversion, copies the stored values into fields, applies platform overrides and syncs six app
 * components with the minimized-shares flag. init can install a ready instance instead, and
 * clearInstance or setAppContext make the next getInstance rebuild or re-measure. Setters change
 * only the in-memory fields, and the pixel-size getters scale stored sizes by the status bar
 * height.
 */
package com.selvalix.android.flapps.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selvalix.android.flapps.activities.WindowLauncher;

import lib.localization.core.LanguageManager;
import app.shortcut.SharedPrefsResolver;

import java.io.Serializable;
import java.util.Locale;

/**
 * Singleton class for holding app-wide settings.
 */
public class AppSettings implements Serializable {

    // Singleton stuff
    private static AppSettings instance = null;
    /**
     * Context used for preferences, the window service and package manager calls; getInstance,
     * load and the component helpers all dereference it, so init or setAppContext must run before
     * the first getInstance.
     */
    private static Context appContext = null;
    /**
     * Sentinel -1 means the display has not been measured for the current context; getInstance
     * sets it from the display metrics, and setAppContext resets it so the next rebuild measures
     * again.
     */
    private static double density = -1;
    /**
     * Status bar height in pixels, kept at 32 when the platform dimension cannot be found; it is
     * the base for getMiniconSizePx and getQuickLaunchSizePx.
     */
    private static int statusBarHeight = 32;
    /**
     * Monitor shared by init and getInstance, so two concurrent first calls to getInstance build
     * and load only one instance.
     */
    private static Object lock = new java.lang.Object();

    // Configuration values
    private boolean limitedMode = true;
    /**
     * These initializers only hold until load runs. load overwrites every field here except
     * winsetExtra, sometimes with a different fallback: quickLaunchTransparency 97,
     * miniconTransparency 90 and winsetHwAudio true.
     */
    private boolean mlExpert = true;
    private boolean superUser = true;
    private boolean enabled = true;
    private boolean customNotification = true;
    private boolean notification = true;

    private boolean quickLaunchEnabled = true;
    private boolean quickLaunchLock = false;
    /**
     * Size in units where 60 equals the status bar height; it stays 0 until load reads
     * qlaunch_size, whose fallback is Defaults.defaultSize (60).
     */
    private int quickLaunchSize = 0; 
    private int quickLaunchTransparency = 0;
    private boolean quickLaunchAutoHide = true;


    private boolean fmenuEnabled = true;
    private int fmenuTransparency = 90;
    private int fmenuBackgroundColor = 0xFF52BAFE;
    private int fmenuTextColor = 0xFF000000;
    private int fmenuIconColor = 0xFF016CB2;
    private String fmenuOpener = "swipe";
    private String fmenuPosition = "left";
    private String fmenuType = "list";
    private boolean fmenuLandscape = true;
    private boolean fmenuPortrait = true;
    private String fmenuSize = "center";

    private boolean miniconLock = false;
    private int miniconSize = 0; 
    private int miniconTransparency = 0;
    private boolean miniconAlwaysActive = false;
    private boolean miniconBubbles = true;
    private boolean miniconBubblesCloseIcon = true;

    private boolean winsetMaxIcon = false;
    private boolean winsetSemiTransparent = false;
    private boolean winsetNormalActionMode = false;
    private boolean winsetHwAudio = false;
    private boolean winsetAnimations = true;
    private boolean winsetNoBorder = false;
    private boolean winsetExtra = false;
    private boolean winsetMiniShares = true;
    private String winsetFreeform = "default";

    /**
     * Read from the separate "Cloud" store rather than "Settings"; PushStatus derives push
     * availability from these two flags.
     */
    private boolean pushValid = true;
    private boolean pushMarked = false;

    /**
     * Fills a fresh instance from stored preferences. In the shown code it is called only from
     * getInstance, before the instance is returned. Missing keys are resolved and applied before
     * any field is read, so the reads below already see them.
     */
    private void load(Context context) {

        SharedPreferences sp = PreferencesUtil.getPreferences(context, "Settings");
        SharedPreferences.Editor editor = sp.edit();
        boolean changed = false;

        // Each resolver call gets the shared editor and reports through its boolean whether it
        // changed anything. Because |= does not short-circuit, all five calls run, and a single
        // true is enough to apply the editor below.
        changed |= SharedPrefsResolver.INSTANCE.copyValueIfMissing(sp, editor, "fmenu_enable_portrait", Defaults.getInstance().defaultPortrait);
        changed |= SharedPrefsResolver.INSTANCE.copyValueIfMissing(sp, editor, "fmenu_size", Defaults.getInstance().defaultFmenuSize);
        changed |= SharedPrefsResolver.INSTANCE.copyValueIfMissing(sp, editor, "qlaunch_size", Defaults.getInstance().defaultSize);
        changed |= SharedPrefsResolver.INSTANCE.copyValueIfMissing(sp, editor, "minicon_size", Defaults.getInstance().defaultSize);
        changed |= SharedPrefsResolver.INSTANCE.copyValueIfMissing(sp, editor, "winset_maxicon", Defaults.getInstance().defaultMaxIcon);

        // One-time migration guarded by general_language_converted. The flag is written through
        // its own editor before parsing, so a stored value that throws is not retried on later
        // loads.
        if (!sp.getBoolean("general_language_converted", false)) {
            sp.edit().putBoolean("general_language_converted", true).apply();
            String lang = sp.getString("general_language", "");
            if (lang.length() != 0) {
                try {
                    // Example: "pt-BR" gives language "pt" and region "BR", and "de" gives region
                    // "". Any exception from the split, the Locale or setLocale is swallowed.
                    String[] pts = lang.split("-");
                    String language = pts[0];
                    String region = pts.length > 1 ? pts[1] : "";
                    LanguageManager.setLocale(new Locale(language, region), true);
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        // apply updates the in-memory preferences at once, so the getInt and getBoolean calls
        // below already see values put through this editor.
        if (changed) {
            editor.apply();
        }

        limitedMode = sp.getBoolean("general_limited", false);
        enabled = sp.getBoolean("general_enabled", true);
        customNotification = sp.getBoolean("general_custom_notification", true);
        superUser = sp.getBoolean("general_superuser", false);
        String themeString = sp.getString("general_theme", "F5F5F5");
        String fontString = sp.getString("general_fontSize", "normal");
        notification = sp.getBoolean("general_notification", true);
        mlExpert = sp.getBoolean("general_ml_expert", false);
        String lg = sp.getString("general_auto_mode", "lg");

        // In limited mode, mlExpert is forced off unless WindowLauncher's device check passes and
        // the API level is at least N (24). Outside limited mode the stored value stands. Example:
        // limited mode on API 23 gives false whatever is stored.
        if (limitedMode) {
            if (!WindowLauncher.instance.isSamsungDevice() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mlExpert = false;
            }
        }

        quickLaunchEnabled = sp.getBoolean("qlaunch_enabled", true);
        quickLaunchLock = sp.getBoolean("qlaunch_lock", false);
        // The fallbacks come from Defaults, the same values offered to the resolver above for
        // qlaunch_size, minicon_size and winset_maxicon.
        quickLaunchSize = sp.getInt("qlaunch_size", Defaults.getInstance().defaultSize);
        quickLaunchTransparency = sp.getInt("qlaunch_transparency", 97);
        quickLaunchAutoHide = sp.getBoolean("qlaunch_hide_automatically", true);


        fmenuEnabled = sp.getBoolean("fmenu_enabled", true);
        fmenuTransparency = sp.getInt("fmenu_transparency", 90);
        fmenuBackgroundColor = sp.getInt("fmenu_background_color", 0xFF52BAFE);
        fmenuTextColor = sp.getInt("fmenu_text_color", (int)0xFF000000);
        fmenuIconColor = sp.getInt("fmenu_icon_color", 0xFF016CB2);
        fmenuLandscape = sp.getBoolean("fmenu_enable_landscape", true);
        fmenuPortrait = sp.getBoolean("fmenu_enable_portrait", true);
        fmenuOpener = sp.getString("fmenu_opener", "swipe");
        fmenuPosition = sp.getString("fmenu_position", "left");
        fmenuType = sp.getString("fmenu_type", "list");
        fmenuSize = sp.getString("fmenu_size", "center");

        miniconLock = sp.getBoolean("minicon_lock", false);
        miniconSize = sp.getInt("minicon_size", Defaults.getInstance().defaultSize);
        miniconTransparency = sp.getInt("minicon_transparency", 90);
        miniconAlwaysActive = sp.getBoolean("minicon_always_actives", false);
        miniconBubbles = sp.getBoolean("minicon_bubbles", true);
        miniconBubblesCloseIcon = sp.getBoolean("minicon_bubbles_close_icon", true);

        winsetMaxIcon = sp.getBoolean("winset_maxicon", Defaults.getInstance().defaultMaxIcon);
        winsetSemiTransparent = sp.getBoolean("winset_semitrans", false);
        winsetMiniShares = sp.getBoolean("winset_minishares", true);
        winsetNormalActionMode = sp.getBoolean("winset_normal_action_mode", false);
        winsetHwAudio = sp.getBoolean("winset_hw_audio", true);
        winsetAnimations = sp.getBoolean("winset_animations", true);
        winsetNoBorder = sp.getBoolean("winset_noborder", false);
        winsetFreeform = sp.getString("winset_freeform", "default");

        // From API 26 (O) the notification flag is forced true regardless of the stored value;
        // isNotificationEnabled applies the same rule even after setNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = true;
        }

        // Only the first component's state is compared, and all six are set together.
        // isComponentEnabled is true only for an explicit enabled state. So with winsetMiniShares
        // true and the components still in their default state, the block runs and enables all
        // six. With false and the default state, nothing is written.
        if (this.winsetMiniShares != isComponentEnabled("com.selvalix.synthetic.QLBrowserMinimized")) {
            setComponentEnabled("com.selvalix.synthetic.QLBrowserMinimized", winsetMiniShares);
            setComponentEnabled("com.selvalix.synthetic.QLViewImageMinimized", winsetMiniShares);
            setComponentEnabled("com.selvalix.synthetic.QLEditTxtMinimized", winsetMiniShares);
            setComponentEnabled("com.selvalix.synthetic.QLViewPdfMinimized", winsetMiniShares);
            setComponentEnabled("com.selvalix.synthetic.QLViewDocsMinimized", winsetMiniShares);
            setComponentEnabled("com.selvalix.synthetic.QLViewTxtMinimized", winsetMiniShares);
        }


        SharedPreferences pushInfo = PreferencesUtil.getSharedPreferences(context, "Cloud");
        pushValid = pushInfo.getBoolean("pushValid", true);
        pushMarked = pushInfo.getBoolean("pushMarked", false);
    }

    /**
     * Installs the context and instance under the lock; passing null as the instance makes the
     * next getInstance build and load one. init does not touch density, so nothing is measured
     * here. With useLocalOverrides, a background thread waits 500 ms and then calls
     * LanguageManager.refresh. init does not wait for that thread, and an interrupted sleep only
     * shortens the wait.
     */
    public static void init(Context context, AppSettings instance, boolean useLocalOverrides) {
        synchronized (lock) {
            AppSettings.appContext = context;
            AppSettings.instance = instance;
        }
        if (useLocalOverrides) {
            Thread t = new Thread(
                () -> {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        // Ignore
                    }
                    LanguageManager.refresh();
                }
            );
            t.start();
        }
    }

    /**
     * Swaps the context without taking the lock and resets density. The status bar is re-measured
     * only when getInstance next builds an instance, so an existing instance is kept until
     * clearInstance.
     */
    public static void setAppContext(Context appContext) {
        AppSettings.appContext = appContext;
        density = -1;
    }

    /**
     * Drops the instance without taking the lock. The next getInstance builds a new one and
     * reloads all preferences, but keeps the earlier measurement unless setAppContext reset
     * density.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Only the explicit enabled state counts, so a component left in its default (manifest) state
     * reads as not enabled.
     */
    private boolean isComponentEnabled(String name) {
        int state = appContext.getPackageManager().getComponentEnabledSetting(new ComponentName(appContext.getPackageName(), name));
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * DONT_KILL_APP keeps the platform from killing this app's process when the component state
     * changes.
     */
    private void setComponentEnabled(String name, boolean state) {
        int state2 = state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        appContext.getPackageManager().setComponentEnabledSetting(new ComponentName(appContext.getPackageName(), name), state2, PackageManager.DONT_KILL_APP);
    }

    /**
     * Builds the instance lazily while holding the lock, so load runs inside the lock and
     * concurrent callers wait until it finishes. Measurement comes first because the pixel-size
     * getters depend on statusBarHeight. The status_bar_height dimension is looked up by name in
     * the platform resources, and an identifier of 0 keeps the previous height.
     */
    public static AppSettings getInstance() {
        synchronized (lock) {
            if (instance == null) {

                if (density == -1) {
                    WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displaymetrics);

                    int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
                    }

                    // density is assigned last, so if anything above throws it stays -1 and the
                    // next call measures again.
                    density = displaymetrics.density;
                }

                instance = new AppSettings();
                instance.load(appContext);
            }
            return instance;
        }
    }

    public boolean isMiniconAlwaysActive() {
        return this.miniconAlwaysActive;
    }

    /**
     * Changes only the field; the six components are re-synced to this flag only when load runs.
     */
    public void setWinsetMiniShares(boolean winsetMiniShares) {
        this.winsetMiniShares = winsetMiniShares;
    }

    public boolean isMiniconBubbles() {
        return this.miniconBubbles;
    }

    public void setWinsetNoBorder(boolean winsetNoBorder) {
        this.winsetNoBorder = winsetNoBorder;
    }

    public boolean isMiniconBubblesCloseIcon() {
        return this.miniconBubblesCloseIcon;
    }

    public void setWinsetNormalActionMode(boolean winsetNormalActionMode) {
        this.winsetNormalActionMode = winsetNormalActionMode;
    }

    public boolean isMiniconLock() {
        return this.miniconLock;
    }

    public void setWinsetSemiTransparent(boolean winsetSemiTransparent) {
        this.winsetSemiTransparent = winsetSemiTransparent;
    }

    public boolean isPushMarked() {
        return this.pushMarked;
    }

    public void setWinsetExtra(boolean winsetExtra) {
        this.winsetExtra = winsetExtra;
    }

    public boolean isPushValid() {
        return this.pushValid;
    }

    public boolean isQuickLaunchEnabled() {
        return this.quickLaunchEnabled;
    }

    public boolean isQuickLaunchAutoHide() {
        return this.quickLaunchAutoHide;
    }

    public boolean isQuickLaunchLock() {
        return this.quickLaunchLock;
    }

    public boolean isWinsetAnimations() {
        return this.winsetAnimations;
    }

    public boolean isWinsetHwAudio() {
        return this.winsetHwAudio;
    }

    public boolean isWinsetMaxIcon() {
        return this.winsetMaxIcon;
    }

    public boolean isWinsetNoBorder() {
        return this.winsetNoBorder;
    }

    public boolean isWinsetNormalActionMode() {
        return this.winsetNormalActionMode;
    }

    public boolean isWinsetSemiTransparent() {
        return this.winsetSemiTransparent;
    }

    public boolean isWinsetExtra() {
        return this.winsetExtra;
    }

    public void setFmenuBackgroundColor(int fmenuBackgroundColor) {
        this.fmenuBackgroundColor = fmenuBackgroundColor;
    }

    public void setFmenuLandscape(boolean fmenuLandscape) {
        this.fmenuLandscape = fmenuLandscape;
    }

    public void setFmenuPortrait(boolean fmenuPortrait) {
        this.fmenuPortrait = fmenuPortrait;
    }

    public void setFmenuEnabled(boolean fmenuEnabled) {
        this.fmenuEnabled = fmenuEnabled;
    }

    public void setFmenuIconColor(int fmenuIconColor) {
        this.fmenuIconColor = fmenuIconColor;
    }

    public void setFmenuOpener(String fmenuOpener) {
        this.fmenuOpener = fmenuOpener;
    }

    public void setFmenuPosition(String fmenuPosition) {
        this.fmenuPosition = fmenuPosition;
    }

    public void setFmenuSize(String fmenuSize) {
        this.fmenuSize = fmenuSize;
    }

    public void setFmenuTextColor(int fmenuTextColor) {
        this.fmenuTextColor = fmenuTextColor;
    }

    public void setFmenuTransparency(int fmenuTransparency) {
        this.fmenuTransparency = fmenuTransparency;
    }

    public int getFmenuBackgroundColor() {
        return this.fmenuBackgroundColor;
    }

    public void setFmenuType(String fmenuType) {
        this.fmenuType = fmenuType;
    }

    public int getFmenuIconColor() {
        return this.fmenuIconColor;
    }

    public void setCustomNotification(boolean customNotification) {
        this.customNotification = customNotification;
    }

    public String getFmenuOpener() {
        return this.fmenuOpener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFmenuPosition() {
        return this.fmenuPosition;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public String getFmenuSize() {
        return this.fmenuSize;
    }

    /**
     * Eagerly created holder whose public fields are the fallbacks used by load, both for the
     * resolver calls and for the matching getInt and getBoolean reads. The fields are mutable, so
     * changing one affects later loads.
     */
    public static class Defaults {
        private static final Defaults instance = new Defaults();
        public int defaultSize = 60;
        public boolean defaultMaxIcon = false;
        public boolean defaultPortrait = true;
        public String defaultFmenuSize = "center";
        public String defaultTheme = "sys:light";

        private Defaults() {
        }

        public static Defaults getInstance() {
            return instance;
        }
    }

    public void setSuperUser(boolean superUser) {
        this.superUser = superUser;
    }

    public int getFmenuTextColor() {
        return this.fmenuTextColor;
    }

    public void setMiniconAlwaysActive(boolean miniconAlwaysActive) {
        this.miniconAlwaysActive = miniconAlwaysActive;
    }

    public int getFmenuTransparency() {
        return this.fmenuTransparency;
    }

    public void setMiniconBubbles(boolean miniconBubbles) {
        this.miniconBubbles = miniconBubbles;
    }

    public String getFmenuType() {
        return this.fmenuType;
    }

    public void setMiniconBubblesCloseIcon(boolean miniconBubblesCloseIcon) {
        this.miniconBubblesCloseIcon = miniconBubblesCloseIcon;
    }

    /**
     * Scales the stored size so that 60 equals the status bar height, and the int cast truncates.
     * Example: a 90 px status bar and size 45 give 1.5 * 45 = 67.5, returned as 67; size 0 gives
     * 0.
     */
    public int getMiniconSizePx() {
        return (int) ((statusBarHeight / 60.0) * miniconSize);
    }

    public void setMiniconLock(boolean miniconLock) {
        this.miniconLock = miniconLock;
    }

    public int getMiniconTransparency() {
        return this.miniconTransparency;
    }

    /**
     * Takes the unscaled size, in the same units as minicon_size; getMiniconSizePx applies the
     * scaling.
     */
    public void setMiniconSize(int miniconSize) {
        this.miniconSize = miniconSize; 
    }

    public void setMiniconTransparency(int miniconTransparency) {
        this.miniconTransparency = miniconTransparency;
    }

    /**
     * Same scaling as getMiniconSizePx. Size 60 returns the status bar height itself, for example
     * 90 for a 90 px bar.
     */
    public int getQuickLaunchSizePx() {
        return (int) ((statusBarHeight / 60.0) * quickLaunchSize);
    }

    public void setPushMarked(boolean pushMarked) {
        this.pushMarked = pushMarked;
    }

    public int getQuickLaunchTransparency() {
        return this.quickLaunchTransparency;
    }

    public void setPushValid(boolean pushValid) {
        this.pushValid = pushValid;
    }

    public String getWinsetFreeform() {
        return this.winsetFreeform;
    }

    public boolean isFmenuLandscape() {
        return this.fmenuLandscape;
    }

    public void setQuickLaunchEnabled(boolean quickLaunchEnabled) {
        this.quickLaunchEnabled = quickLaunchEnabled;
    }

    public boolean isFmenuPortrait() {
        return this.fmenuPortrait;
    }

    public void setQuickLaunchAutoHide(boolean quickLaunchAutoHide) {
        this.quickLaunchAutoHide = quickLaunchAutoHide;
    }

    public boolean isFmenuEnabled() {
        return this.fmenuEnabled;
    }

    public void setQuickLaunchLock(boolean quickLaunchLock) {
        this.quickLaunchLock = quickLaunchLock;
    }

    public boolean isCustomNotification() {
        return this.customNotification;
    }

    public void setQuickLaunchSize(int quickLaunchSize) {
        this.quickLaunchSize = quickLaunchSize;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setQuickLaunchTransparency(int quickLaunchTransparency) {
        this.quickLaunchTransparency = quickLaunchTransparency;
    }


    public boolean isLimitedMode() {
        return this.limitedMode;
    }

    public void setWinsetAnimations(boolean winsetAnimations) {
        this.winsetAnimations = winsetAnimations;
    }

    public boolean isMlExpert() {
        return this.mlExpert;
    }

    public void setWinsetFreeform(String winsetFreeform) {
        this.winsetFreeform = winsetFreeform;
    }

    /**
     * Ignores the stored flag from API 26 on, so setNotification changes the result only on older
     * releases.
     */
    public boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return notification;
    }

    public void setWinsetHwAudio(boolean winsetHwAudio) {
        this.winsetHwAudio = winsetHwAudio;
    }

    public boolean isSuperUser() {
        return this.superUser;
    }

    public void setWinsetMaxIcon(boolean winsetMaxIcon) {
        this.winsetMaxIcon = winsetMaxIcon;
    }
}
