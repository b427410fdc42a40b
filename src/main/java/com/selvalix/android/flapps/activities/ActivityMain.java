/*
 * Runs the main screen: a drawer menu whose items swap screens in the content container, a banner
 * area, and start-up work such as a BackupRunner pass, the tutorial check, push-message dialogs
 * and starting FloatingService. onCreate builds the layout and posts initialize, which wires the
 * toolbar, drawer, back handling and menu and adds the home screen. onStart then posts
 * openPendingFragment to open any screen named by the OPEN_FRAGMENT extra. showFragment and
 * addHomeFragment keep the typed screen fields and currentFragment in step with the screen shown,
 * and the back callback and onActivityResult rely on those fields and on fragment tags. Resources,
 * the menu inflater, shared preferences and the base context are each routed through a wrapper
 * helper.
 */
package com.selvalix.android.flapps.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.overlay.AdRemovalController;
import ads.BannerAds;
import app.overlay.BillingManager;

import backup.BackupRunner;

import colors.ThemeColors;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvalix.android.flapps.AppLabels;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;

import app.core.AdsSettings;
import app.core.AppFiles;
import app.core.AppSettings;
import app.core.EdgeToEdge;
import app.core.Prefs;
import app.core.RootChecker;

import app.crash.CrashHandler;

import app.backup2.DeviceNameProvider;
import device.DeviceStats;

import graphics.ColorTools;

import app.helper.PrefsMigrator;
import app.helper.ServiceLauncher;

import launch.LaunchGuard;

import app.quarobex.AppBootstrap;
import localization.LocalizationConfig;

import app.backup.AppsFragment;
import app.backup.BackStackListener;
import app.backup.BackupFragment;
import screens.BuddyScreen;
import screens.FloatingMenuScreen;
import screens.FreeformFragment;
import app.backup.FreeformLauncher;
import screens.IconSettingsScreen;
import app.backup.MyAppsFragment;
import screens.SettingsScreen;
import screens.ThemeScreen;
import app.backup.WelcomeFragment;
import app.backup.WhatsNewDialog;

import share.MailComposer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"CascadeIf", "ConstantConditions"})
public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static String currentTag;
    public static ActivityMain instance;
    // Static, so it outlives the activity: once one relaunch has been asked for, later failures in
    // the same process only finish the screen, because nothing here ever sets it back to false.
    private static boolean restartPending = false;
    public NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private OnBackPressedCallback backCallback;
    private FirebaseAnalytics analytics;
    // The wrapper built by wrapResources and the hash of the Resources it was built from; a
    // differing hash forces a new wrap.
    private Resources cachedResources = null;
    private int cachedResourcesHash = 0;
    // Read from R.bool.is_tablet in onCreate; true keeps the drawer locked open and drives every
    // phone/tablet branch in this class.
    private boolean tablet = false;
    // Simple class name of the screen last opened by showFragment, or empty for the home screen;
    // showFragment returns early when asked for the same name, so repeated menu taps do not stack
    // copies.
    private String currentFragment = "";
    // Set once addHomeFragment has made its transaction calls; guards initialize and
    // openPendingFragment from adding a second home screen.
    private boolean homeShown = false;
    public BillingManager adController = new BillingManager(this);
    private BuddyScreen buddyFragment = null;
    private StorageFragment storageFragment = null;
    public AppsFragment appsFragment = null;
    public WelcomeFragment homeFragment = null;
    public BackupFragment backupFragment = null;
    public IconSettingsScreen qliFragment = null;
    public AdRemovalController removeAdsUtility = null;
    // Set by initialize right before its own tutorial check, so the next onResume skips one check;
    // onResume clears it after that single skip.
    private boolean skipTutorialCheck = false;
    private boolean firstLaunch = true;
    // Lets the permission-only tutorial start at most once per activity instance.
    private boolean permissionTutorialPending = true;
    // Set before the load is asked for, so onStart and refreshMenuAndBanner request a banner only
    // once per activity.
    private boolean bannerRequested = false;
    private BannerAds.Banner bannerHandle = null;
    // Value of the OPEN_FRAGMENT intent extra read by initialize; openPendingFragment clears it as
    // soon as one of its known names matches.
    private String openFragmentExtra = null;

    private void restartActivity() {
        // finish comes first so the broken instance goes away even when the relaunch is skipped or
        // startActivity throws.
        finish();
        if (restartPending) return;
        restartPending = true;
        try {
            startActivity(new Intent(this, ActivityMain.class));
        } catch (Exception e) {
            FaLog.warn("The main screen cannot be started again.", e);
        }
    }

    // Rebinds the typed fields to whatever fragment the system restored into the content
    // container; initialize calls it only when the activity was recreated from saved state. The
    // home screen leaves currentFragment untouched, while any other screen sets it to its simple
    // name, so showFragment's duplicate guard also works for restored screens.
    private void updateFragmentRefs() {
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fg == null) return;
        if (fg instanceof IconSettingsScreen) qliFragment = (IconSettingsScreen) fg;
        if (fg instanceof AppsFragment) appsFragment = (AppsFragment) fg;
        if (fg instanceof BuddyScreen) buddyFragment = (BuddyScreen) fg;
        if (fg instanceof StorageFragment) storageFragment = (StorageFragment) fg;
        if (fg instanceof BackupFragment) backupFragment = (BackupFragment) fg;
        if (fg instanceof WelcomeFragment) {
            homeFragment = (WelcomeFragment) fg;
        } else {
            currentFragment = fg.getClass().getSimpleName();
        }
    }

    private void tintMenuIcons() {
        // With the view-wide tint cleared, each icon keeps the colour set on its own drawable
        // below.
        navigationView.setItemIconTintList(null);
        // The colours group the drawer items by section (windows, access, setup, purchase,
        // support), with the home item on the primary icon colour.
        tintMenuItem(R.id.menu_home, R.color.m3_primary_icon);
        tintMenuItem(R.id.menu_mirrorlink, R.color.fa_section_windows);
        tintMenuItem(R.id.menu_apps, R.color.fa_section_windows);
        tintMenuItem(R.id.menu_myapps, R.color.fa_section_windows);
        tintMenuItem(R.id.menu_freeform, R.color.fa_section_windows);
        tintMenuItem(R.id.menu_qli, R.color.fa_section_access);
        tintMenuItem(R.id.menu_fmenu, R.color.fa_section_access);
        tintMenuItem(R.id.menu_buddy, R.color.fa_section_access);
        tintMenuItem(R.id.menu_buttons, R.color.fa_section_access);
        tintMenuItem(R.id.menu_settings, R.color.fa_section_setup);
        tintMenuItem(R.id.menu_theme, R.color.fa_section_setup);
        tintMenuItem(R.id.menu_storage, R.color.fa_section_setup);
        tintMenuItem(R.id.menu_backup, R.color.fa_section_setup);
        tintMenuItem(R.id.menu_full_file, R.color.fa_section_setup);
        tintMenuItem(R.id.menu_removeads, R.color.fa_section_purchase);
        tintMenuItem(R.id.menu_news, R.color.fa_section_support);
        tintMenuItem(R.id.menu_tutorial, R.color.fa_section_support);
        tintMenuItem(R.id.menu_youtube, R.color.fa_section_support);
        tintMenuItem(R.id.menu_facebook, R.color.fa_section_support);
        tintMenuItem(R.id.menu_help, R.color.fa_section_support);
    }

    @SuppressWarnings("ConstantConditions")
    private void tintMenuItem(int itemId, int colorId) {
        try {
            android.view.MenuItem item = navigationView.getMenu().findItem(itemId);
            if (item != null && item.getIcon() != null) {
                android.graphics.drawable.Drawable d = item.getIcon().mutate();
                d.setTintList(android.content.res.ColorStateList.valueOf(ThemeColors.getColor(this, colorId)));
                item.setIcon(d);
            }
        } catch (Exception e) {
            FaLog.warn("Cannot colour a drawer icon.", e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // AppBootstrap is configured, initialised and asked for a wrapped context in that order,
        // and super.attachBaseContext receives the wrapped one, so every later context call of
        // this activity goes through it. The products are written as factors; the first evaluates
        // to 86,400,000 and 256 * 1024 to 262,144.
        AppBootstrap.configure(
                24 * 60 * 60 * 1000,
                4 * 60 * 60 * 1000,
                24 * 60 * 60 * 1000,
                4 * 60 * 60 * 1000,
                0,
                5 * 60 * 1000,
                4096,
                256 * 1024, false, false
        );
        AppBootstrap.init(base, LocalizationConfig.defaults(), "YOUR_APP_KEY", "f:gp f:free b:release");
        base = AppBootstrap.wrapContext(base, this);
        super.attachBaseContext(base);
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Every menu inflated by this activity is passed through AppBootstrap's wrapper.
        return AppBootstrap.wrapMenuInflater(this, super.getMenuInflater());
    }

    @Override
    public Resources getResources() {
        // The framework calls this often, so wrapResources hands back its cached wrapper instead
        // of wrapping on each call.
        return wrapResources(super.getResources());
    }

    // The wrapped resources are cached until the underlying resources change.
    private Resources wrapResources(Resources res) {
        Resources parent = super.getResources();
        // A hash that differs from the cached one means a different Resources object arrived, so
        // it is wrapped again; with an equal hash the earlier wrapper is returned.
        if (cachedResources == null || cachedResourcesHash != res.hashCode()) {
            cachedResources = AppBootstrap.wrapResources(res);
            cachedResourcesHash = res.hashCode();
        }
        return cachedResources;
    }

    // Returns the installer package name as reported by PackageManager, or "---" if the lookup
    // throws; sendProblemReport puts the result on its Installer line, where a null result becomes
    // the text null.
    public static String getInstallerPackage(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return "---";
        }
    }

    // The purchase item is offered only when ads are not already removed and the app is not in its
    // limited mode.
    private boolean shouldShowRemoveAds() {
        return !AdsSettings.isAdFree() && !AppSettings.getInstance().isLimited();
    }

    // Looks for the fragment in the content container first, then by its tag.
    private Fragment findFragmentOfClass(Class cl) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);
        if (cl.isInstance(current)) {
            return (Fragment) cl.cast(current);
        }
        Fragment tagged = getSupportFragmentManager().findFragmentByTag(cl.getCanonicalName());
        if (cl.isInstance(tagged)) {
            return (Fragment) cl.cast(tagged);
        }
        // Returns null when neither lookup matches. Screens opened by showFragment carry their
        // canonical class name as tag, so they are found even outside the container, while the
        // home screen has no tag and is found only while it sits in the container.
        return null;
    }

    // Gives the initial and refreshed enabled state of the back callback.
    private boolean hasBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    private boolean hasNestedBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 1;
    }

    // Each of the four steps sits in its own try, so a failure in one, such as a missing menu
    // item, still lets the banner and screen refreshes run.
    private void refreshMenuAndBanner() {
        try {
            if (navigationView != null) {
                navigationView.getMenu().findItem(R.id.menu_removeads).setVisible(shouldShowRemoveAds());
            }
        } catch (Exception e) {
            FaLog.warn("Cannot set the item of the purchase.", e);
        }
        try {
            View banner = findViewById(R.id.mainAdViewInMobi);
            if (banner != null) {
                // RootChecker's result decides whether the banner area is shown; a banner is
                // requested only when the area is shown and none has been asked for yet.
                boolean show = RootChecker.check(this);
                banner.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show && !bannerRequested) {
                    loadBanner();
                }
            }
        } catch (Exception e) {
            FaLog.warn("Cannot set the banner of the main screen.", e);
        }
        try {
            // Found through findFragmentOfClass rather than the appsFragment field, so the
            // fragment actually present is refreshed even when the field is null.
            AppsFragment af = (AppsFragment) findFragmentOfClass(AppsFragment.class);
            if (af != null) af.refresh();
        } catch (Exception e) {
            FaLog.warn("Cannot refresh the screen of the applications.", e);
        }
        try {
            WelcomeFragment http = (WelcomeFragment) findFragmentOfClass(WelcomeFragment.class);
            if (http != null) http.refresh();
        } catch (Exception e) {
            FaLog.warn("Cannot refresh the home screen.", e);
        }
    }

    public void refreshMainScreen() {
        // Marshals the refresh onto the UI thread, so this may be called from any thread that
        // holds the activity.
        runOnUiThread(this::refreshMenuAndBanner);
    }

    // Called from initialize after setupBackCallback. The buttons and mirror-link items start
    // hidden; limited mode also hides buddy, freeform and the support section, then shows buttons
    // again only where FreeformLauncher reports freeform support.
    public void setupNavigationMenu() {
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        tintMenuIcons();
        FaLog.info("MENU 11!!");
        navigationView.getMenu().findItem(R.id.menu_removeads).setVisible(shouldShowRemoveAds());
        final int legacyVersion = android.os.Build.VERSION.SDK_INT;
        navigationView.getMenu().findItem(R.id.menu_buttons).setVisible(false);
        navigationView.getMenu().findItem(R.id.menu_mirrorlink).setVisible(false);
        if (AppSettings.getInstance().isLimited()) {
            navigationView.getMenu().findItem(R.id.menu_buddy).setVisible(false);
            navigationView.getMenu().findItem(R.id.menu_section_support).setVisible(false);
            navigationView.getMenu().findItem(R.id.menu_freeform).setVisible(false);
            navigationView.getMenu().findItem(R.id.menu_buttons).setVisible(FreeformLauncher.instance.isFreeformSupported(this));
        }
        // Below API level 30 (R) the full-file-access item is hidden.
        if (legacyVersion < android.os.Build.VERSION_CODES.R) {
            try {
                navigationView.getMenu().findItem(R.id.menu_full_file).setVisible(false);
            } catch (Exception e) {
                FaLog.warn("Cannot adapt menu for file access.", e);
            }
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every preferences request from this activity passes through PrefsMigrator: a
        // pass-through result still reads framework preferences, but under the name and mode it
        // returned; otherwise its own SharedPreferences object is handed back.
        PrefsMigrator.PrefsResult fa = PrefsMigrator.instance.resolvePrefs(this, name, mode);
        if (fa.isPassThrough())
            return super.getSharedPreferences(fa.getName(), fa.getMode());
        return fa.getPreferences();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code: 8860 to the backup screen and 59707 to the storage
        // screen, both found through findFragmentOfClass, so the result is dropped if that screen
        // is gone. 8870 starts a package install instead, and any other code goes to the
        // framework.
        if (requestCode == 8860) {
            BackupFragment f = (BackupFragment) findFragmentOfClass(BackupFragment.class);
            if (f != null) f.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 59707) {
            StorageFragment sf = (StorageFragment) findFragmentOfClass(StorageFragment.class);
            if (sf != null) {
                sf.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 8870) {
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_INSTALL_PACKAGE);
                intent.setDataAndType(android.net.Uri.parse("content://" + getPackageName() + ".provider.lg/"), "application/vnd.android.package-archive");
                intent.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                FaLog.warn("Cannot install LG Mirror Drive.", e);
                Toast.makeText(this, "Cannot install LG Mirror Drive. Please verify that you are connected to the internet.", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppLabels, the crash handler and LaunchGuard are set up before anything reads resources
        // or builds views.
        AppLabels.instance.init(this);
        CrashHandler.INSTANCE.install(getApplication(), this);
        LaunchGuard.instance.attach(this);
        tablet = getResources().getBoolean(R.bool.is_tablet);
        try {
            // Loads the class on the main thread, which runs its static initialisation here; any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // The static reference is set here and cleared in onDestroy.
        ActivityMain.instance = this;
        // The BackupRunner pass runs synchronously on the main thread with the General preferences
        // and the myapps file, before the layout is inflated.
        final BackupRunner backup = new BackupRunner(this, Prefs.get(this, "General"), AppFiles.get(this, "myapps"));
        backup.run();
        try {
            setContentView(R.layout.main);
        } catch (Throwable e) {
            FaLog.warn("The main screen cannot be built after the relaunch.", e);
            restartActivity();
            return;
        }
        EdgeToEdge.applyInsetPadding(this, findViewById(R.id.toolbar));
        boolean firstStart = true;
        // A saved state means the activity is being recreated, so the drawer background is made
        // transparent and the toolbar is shown at once; on a fresh start the 50 ms runnable in
        // initialize clears the backgrounds instead.
        if (savedInstanceState != null) {
            firstStart = false;
            View lay = findViewById(R.id.drawer_layout);
            if (lay != null) lay.setBackgroundColor(Color.TRANSPARENT);
            View bar = findViewById(R.id.toolbar);
            if (bar != null) bar.setVisibility(View.VISIBLE);
        }
        final boolean firstStartFinal = firstStart;
        Handler handler2 = new Handler();
        // initialize is posted with a 1 ms delay so it runs on a later main-loop pass after
        // onCreate has returned; onStart and onResume may therefore run before it.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityMain.this.initialize(firstStartFinal);
            }
        }, 1);
    }

    // Runs 1 s after onResume creates the controller. A failure is logged and the controller stays
    // set, so it is not created or initialised again while this activity lives.
    private void initRemoveAds() {
        try {
            removeAdsUtility.init();
        } catch (Exception e) {
            FaLog.warn("Cannot remove ads - RemoveAds utility 1.", e);
        }
    }

    public void startFloatingApp(final String s1, final String s2) {
        // The service start is deferred until LaunchGuard reports ready.
        LaunchGuard.instance.runWhenReady(this, () -> startFloatingService(s1, s2));
    }

    // Returns Unit so it fits the Kotlin function type that runWhenReady takes. APPDATA is added
    // only when s2 is non-null, and FROM_MAIN is always true on this path.
    private kotlin.Unit startFloatingService(String s1, String s2) {
        Intent i = new Intent(this, FloatingService.class);
        i.putExtra("APPID", s1);
        if (s2 != null) i.putExtra("APPDATA", s2);
        i.putExtra("FROM_MAIN", true);
        ServiceLauncher.startServiceSafely(this, i);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    protected void onDestroy() {
        // Releases AppBootstrap, billing, the banner and open dialogs before the superclass tears
        // down the activity.
        AppBootstrap.release(this);
        adController.destroy();
        if (removeAdsUtility != null) {
            removeAdsUtility = null;
        }
        if (bannerHandle != null) bannerHandle.destroy();
        WhatsNewDialog.dismissAll();
        // Cleared only while it still points here, so destroying an older instance does not unset
        // a newer one.
        if (ActivityMain.instance == this) ActivityMain.instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On tablets the drawer is locked open, so the home button changes nothing there but
            // is still reported as handled.
            if (!tablet) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerLayout.I(Gravity.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.resume();
        // The controller is created once per activity, on the first resume, and its init is
        // delayed by 1000 ms on the main-thread handler.
        if (removeAdsUtility == null) {
            try {
                removeAdsUtility = new AdRemovalController(this, adController);
                Handler handler2 = new Handler();
                handler2.postDelayed(this::initRemoveAds, 1000);
            } catch (Exception e) {
                FaLog.warn("Cannot remove ads - RemoveAds utility 2.", e);
            }
        }
        try {
            // Both refreshes use the typed fields, which showFragment and the back handler may
            // have set to null; a null field simply skips its refresh.
            if (appsFragment != null) appsFragment.refresh();
        } catch (Exception e) {
            FaLog.warn("Cannot remove ads - menu item.", e);
        }
        try {
            if (homeFragment != null) homeFragment.refresh();
        } catch (Exception e) {
            FaLog.warn("Cannot remove ads - menu item.", e);
        }
        LaunchGuard.instance.refresh(this);
        processPushMessages();
        // initialize sets the flag right after its own check, so the first resume after that, such
        // as the return from a tutorial it started, skips the check.
        if (skipTutorialCheck) {
            skipTutorialCheck = false;
        } else if (drawerLayout != null) {
            // Before initialize has run, drawerLayout is null and initialize does the check.
            checkTutorial();
        }
        // When the cloud-push mark is set, the banner area and purchase item are hidden on every
        // resume.
        if (AppSettings.getInstance().isCloudPushMarked()) {
            try {
                findViewById(R.id.mainAdViewInMobi).setVisibility(View.GONE);
                navigationView.getMenu().findItem(R.id.menu_removeads).setVisible(false);
            } catch (Exception e) {
                FaLog.warn("Cannot remove ads.", e);
            }
        }
        try {
            // The full-file-access item is hidden on every resume, whatever setupNavigationMenu
            // decided.
            navigationView.getMenu().findItem(R.id.menu_full_file).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
            FaLog.warn("Cannot adapt menu for file access.", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // loadBanner sets bannerRequested, so a banner is asked for at most once per activity.
        if (!bannerRequested) loadBanner();
        Handler handler = new Handler();
        // On a fresh start the 10 ms delay lands after the 1 ms initialize posted from onCreate,
        // so openFragmentExtra and the drawer fields are set by then.
        handler.postDelayed(() -> openPendingFragment(handler), 10);
    }

    private void openPendingFragment(Handler handler) {
        // Does nothing, and posts no retry, until initialize has set drawerLayout and
        // navigationView.
        if (getSupportFragmentManager() != null && drawerLayout != null && navigationView != null) {
            FaLog.info("OPEN FRAGMENT: {}", getSupportFragmentManager().getBackStackEntryCount());
            // Adds the home screen if the back stack is empty and none was added, for example when
            // an earlier addHomeFragment threw.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !homeShown) {
                addHomeFragment(WelcomeFragment.class);
            }
            // Names match case-insensitively, and each match clears the extra, so at most one
            // screen opens and a later onStart does not open it again. For "Backup", only the
            // third test matches, and showBackupFragment runs 1 ms later.
            if (openFragmentExtra != null) {
                if (openFragmentExtra.equalsIgnoreCase("fi_favorites")) {
                    handler.postDelayed(() -> showFavoritesFragment(handler), 1);
                    openFragmentExtra = null;
                }
                if (openFragmentExtra != null && openFragmentExtra.equalsIgnoreCase("storages")) {
                    handler.postDelayed(this::showStorageFragment, 1);
                    openFragmentExtra = null;
                }
                if (openFragmentExtra != null && openFragmentExtra.equalsIgnoreCase("backup")) {
                    handler.postDelayed(this::showBackupFragment, 1);
                    openFragmentExtra = null;
                }
                if (openFragmentExtra != null && openFragmentExtra.equalsIgnoreCase("buddy")) {
                    handler.postDelayed(this::showBuddyFragment, 1);
                    openFragmentExtra = null;
                }
            }
        }
    }

    private void showFavoritesFragment(Handler handler) {
        showFragment(IconSettingsScreen.class);
        // The 250 ms delay gives the icon-settings screen time to come up before showFavorites is
        // called on the qliFragment field that showFragment just set.
        handler.postDelayed(this::refreshQli, 250);
    }

    private void showStorageFragment() {
        showFragment(StorageFragment.class);
    }

    private void showBackupFragment() {
        showFragment(BackupFragment.class);
    }

    private void showBuddyFragment() {
        showFragment(BuddyScreen.class);
    }

    private void refreshQli() {
        if (qliFragment != null) {
            qliFragment.showFavorites();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (!tablet) {
            drawerLayout.h();
        }
        // Screen items go through showFragment; links, the tutorial, buttons and mirror-link start
        // other activities; removeads does nothing until onResume has created removeAdsUtility.
        // Every item returns true.
        switch (item.getItemId()) {
            case R.id.menu_news:
                new WhatsNewDialog(this);
                break;
            case R.id.menu_apps:
                showFragment(AppsFragment.class);
                break;
            case R.id.menu_help:
                openInBrowser("https://www.app-vendor.example/troubleshooting");
                break;
            case R.id.menu_settings:
                showFragment(SettingsScreen.class);
                break;
            case R.id.menu_tutorial:
                startActivity(new Intent(this, AppLabels.instance.getTutorialActivity()));
                break;
            case R.id.menu_home:
                showFragment(WelcomeFragment.class);
                break;
            case R.id.menu_removeads:
                if (removeAdsUtility != null) {
                    removeAdsUtility.purchase();
                }
                break;
            case R.id.menu_qli:
                showFragment(IconSettingsScreen.class);
                break;
            case R.id.menu_buddy:
                showFragment(BuddyScreen.class);
                break;
            case R.id.menu_fmenu:
                showFragment(FloatingMenuScreen.class);
                break;
            case R.id.menu_freeform:
                showFragment(FreeformFragment.class);
                break;
            case R.id.menu_storage:
                showFragment(StorageFragment.class);
                break;
            case R.id.menu_buttons:
                AppLabels.instance.openButtons(this);
                break;
            case R.id.menu_youtube:
                openInBrowser("https://www.youtube.com/c/ExampleChannel");
                break;
            case R.id.menu_facebook:
                openInBrowser("https://www.facebook.com/ExamplePage");
                break;
            case R.id.menu_theme:
                showFragment(ThemeScreen.class);
                break;
            case R.id.menu_mirrorlink:
                AppLabels.instance.openMirrorLink(this);
                break;
            case R.id.menu_backup:
                showFragment(BackupFragment.class);
                break;
            case R.id.menu_myapps:
                showFragment(MyAppsFragment.class);
                break;
        }
        return true;
    }

    // Always wraps the view intent in a chooser titled common_openwith, with
    // FLAG_ACTIVITY_NEW_TASK on the inner intent. Unlike openUrl it has no catch, so a failure
    // reaches the caller.
    public void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.common_openwith)));
    }

    // Static entry for code that holds an ActivityMain; it needs setupBackCallback to have run,
    // since backCallback is null until then.
    public static void refreshBackCallback(ActivityMain ctx) {
        ctx.updateBackCallbackEnabled();
    }

    private void updateBackCallbackEnabled() {
        // Enabled exactly when the fragment back stack has any entry; while it is disabled, back
        // presses get the dispatcher's default handling.
        backCallback.setEnabled(hasBackStack());
    }

    // Posted from onCreate; firstStart is false when the activity was recreated from saved state.
    public void initialize(final boolean firstStart) {
        if (getIntent() != null) {
            // Stored for openPendingFragment, which runs later from onStart.
            openFragmentExtra = getIntent().getStringExtra("OPEN_FRAGMENT");
            FaLog.info("### OPEN FRAGMENT = {}", openFragmentExtra);
        }
        final int legacyVersion = android.os.Build.VERSION.SDK_INT;
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // Replaces the VM policy with one built with no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // From API level 24 (N), the non-public disableDeathOnFileUriExposure method is called by
        // reflection; failures only print their stack trace.
        if (legacyVersion >= android.os.Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Lifts the finalizer timeout and stops the watchdog that would kill the process on slow finalizers.
        try {
            Class cl = Class.forName("java.lang.Daemons");
            Field f = cl.getDeclaredField("MAX_FINALIZE_NANOS");
            f.setAccessible(true);
            f.set(null, Long.MAX_VALUE);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        try {
            Class cl = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method m = cl.getSuperclass().getDeclaredMethod("stop");
            m.setAccessible(true);
            Field f = cl.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            Object o = f.get(null);
            m.invoke(o);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Theme data is precached; any failure is ignored.
            Theme.Companion.precache(this);
        } catch (Exception e) {
        }
        // The APP_OPEN event is logged only on a fresh start, not on recreation.
        if (firstStart) {
            try {
                analytics = FirebaseAnalytics.getInstance(this);
                analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());
            } catch (Exception e) {
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without the toolbar, drawer layout or navigation view, the instance relaunches itself
        // and stops here.
        if (!checkViews(toolbar)) {
            restartActivity();
            return;
        }
        // On recreation, the typed fields are rebound to the restored fragment before anything
        // uses them.
        if (!firstStart) updateFragmentRefs();
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setElevation(0);
        if (!tablet) {
            ab.t(R.drawable.ic_menu_white_24dp);
            ab.r(true);
        } else {
            ab.r(false);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // On recreation the drawer mode is applied now; on a fresh start the same settings come
        // from the runnable posted 50 ms later below. Tablets lock the drawer open with no scrim,
        // and phones unlock it with the m3_scrim colour given alpha 0x99 (153 of 255).
        if (!firstStart) {
            if (tablet) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                drawerLayout.setScrimColor(Color.TRANSPARENT);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerLayout.setScrimColor(ColorTools.withAlpha(ThemeColors.getColor(this, R.color.m3_scrim), 0x99));
                drawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawerLayout.h();
                    }
                });
            }
        }
        try {
            View nv = null;
            // The header may be absent, in which case no version text or problem link is set; any
            // exception here is only printed.
            if (navigationView.getHeaderCount() > 0) {
                nv = navigationView.n(0);
            }
            if (nv != null) {
                final TextView tv = (TextView) nv.findViewById(R.id.drawer_version);
                if (tv != null) tv.setText("4.26.0");
                nv.findViewById(R.id.have_a_problem).setOnClickListener(this::onProblemClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AppLabels(this).setup();
        AppSettings.clearInstance();
        // homeShown stays false if addHomeFragment throws, and openPendingFragment then tries
        // again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !homeShown) {
            addHomeFragment(WelcomeFragment.class);
        }
        // The back callback is created before the menu is set up and before any later back-stack
        // change, so refreshBackCallback has a callback to update.
        setupBackCallback();
        setupNavigationMenu();
        // FloatingService is started with APPID "start" on every initialize.
        Intent i = new Intent(this, FloatingService.class);
        i.putExtra("APPID", "start");
        ServiceLauncher.startServiceSafely(this, i);
        skipTutorialCheck = true;
        checkTutorial();
        // On a fresh start the drawer settings and transparent backgrounds are applied 50 ms
        // later, matching what the recreation paths do at once.
        if (firstStart) {
            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tablet) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                        drawerLayout.setScrimColor(Color.TRANSPARENT);
                    } else {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawerLayout.setScrimColor(ColorTools.withAlpha(ThemeColors.getColor(ActivityMain.this, R.color.m3_scrim), 0x99));
                        drawerLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                drawerLayout.h();
                            }
                        });
                    }
                    final View bgr = findViewById(R.id.main_bgr);
                    if (bgr != null) {
                        bgr.setBackgroundColor(Color.TRANSPARENT);
                    }
                    drawerLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }, 50);

        }
        try {
            // The offer below runs only when developer options are enabled on the device; a read
            // failure counts as disabled.
            final int devOn = android.provider.Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            if (devOn == 0) {
                return;
            }
        } catch (Exception e) {
            FaLog.warn("Cannot detect developer menu.", e);
            return;
        }
        // Counts down app starts before the translation offer is shown once; -1 means it was already shown.
        int locs = Prefs.get(this, "General").getInt("QUAROBEX_ASK_2", 2);
        // With the default of 2, the first two qualifying starts store 1 and then 0, and the third
        // shows the dialog and stores -1, so it never appears again.
        if (locs != -1) {
            if (locs == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
                builder.t("Are you Android developer?");
                builder.i("Translate your Android apps to up to 80 languages for free with Quarobex from authors of Floating Apps.");
                builder.o(R.string.common_yes, (dialog, which) -> ActivityMain.this.onQuarobexYes(dialog, which));
                builder.k(R.string.common_no, (dialog, which) -> dialog.dismiss());
                builder.v();
                Prefs.get(this, "General").edit().putInt("QUAROBEX_ASK_2", -1).apply();
            } else {
                Prefs.get(this, "General").edit().putInt("QUAROBEX_ASK_2", (locs - 1)).apply();
            }
        }
    }

    // Dismisses the dialog before opening the referral page through openUrl.
    private void onQuarobexYes(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        openUrl("https://quarobex.com/?utm_source=floatingapps&utm_medium=referral&utm_campaign=awareness&utm_content=app");
    }

    // Opens the URL without a chooser; if no activity can handle it, the failure is only logged.
    public void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            FaLog.warn("Cannot show URL.", e);
        }
    }

    private void onProblemClicked(View view) {
        sendProblemReport();
    }

    // Builds a plain-text device report and hands it to a mail chooser, with a prompt for
    // step-by-step details placed before the report. A missing package entry yields Version: N/A.
    public void sendProblemReport() {
        StringBuilder report = new StringBuilder();
        try {
            report.append("Information about device:\n");
            report.append("  Id: " + new DeviceNameProvider(this).getId() + "\n");
            try {
                report.append("  Version: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "\n");
            } catch (PackageManager.NameNotFoundException e) {
                report.append("  Version: N/A\n");
            }
            // ABIs are joined with a comma and space; two ABIs a and b give "a, b", and a null
            // array leaves the line empty.
            StringBuilder abis = new StringBuilder();
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            if (supportedAbis != null) {
                for (String abi : supportedAbis) {
                    if (abis.length() > 0) abis.append(", ");
                    abis.append(abi);
                }
            }
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            report.append("  Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n");
            report.append("  Manufacturer: " + Build.MANUFACTURER + "\n");
            report.append("  Model: " + Build.MODEL + "\n");
            report.append("  Brand: " + Build.BRAND + "\n");
            report.append("  Product: " + Build.PRODUCT + "\n");
            report.append("  Device: " + Build.DEVICE + "\n");
            report.append("  Display: " + metrics.widthPixels + "x" + metrics.heightPixels + " (" + metrics.xdpi + ", " + metrics.ydpi + ")\n");
            report.append("  Hardware: " + Build.HARDWARE + "\n");
            report.append("  RAM: " + DeviceStats.getRam(this) + "\n");
            report.append("  Internal storage: " + DeviceStats.getFreeStorage() + " / " + DeviceStats.getTotalStorage() + "\n");
            report.append("  External storage: " + DeviceStats.getFreeStorage() + " / " + DeviceStats.getTotalStorage() + "\n");
            report.append("  ABIS: " + abis + "\n");
            report.append("  Locale: " + Locale.getDefault().toString() + "\n");
            report.append("  Internal: gpFree-4.26.0\n");
            report.append("  Package: " + getPackageName() + "\n");
            report.append("  Installer: " + getInstallerPackage(this) + "\n");
            report.append("  Timestamp: " + System.currentTimeMillis());
        } catch (Exception e) {
            // The report is sent with whatever could be collected.
        }
        // The message/rfc822 type marks the intent as email, and the chooser lets the user pick
        // the mail app.
        MailComposer.Builder.from(this)
                .setType("message/rfc822")
                .addTo("support@vendor.example")
                .setSubject("Floating Apps - problem")
                .setText("(To help us identify the problem, please describe step-by-step what you did and what happened. Thanks!)\n\n\n\n" + report)
                .setChooserTitle(R.string.common_openwith)
                .startChooser();
    }

    // Uses the same four custom animations as showFragment and pushes an unnamed back-stack entry,
    // but sets no tag and no typed field. findFragmentOfClass therefore finds the fragment only
    // while it is in the container, and currentFragment is left unchanged.
    public void addFragmentWithAnimation(Fragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.animator.frag_enter, R.animator.frag_exit, R.animator.pop_enter, R.animator.pop_exit);
            transaction.q(R.id.content, fragment);
            transaction.addToBackStack(null);
            transaction.i();
        } catch (Exception e) {
            FaLog.warn("Cannot add fragment with animation.", e);
        }
    }

    // cl must be a Fragment subclass with a public no-argument constructor, since newInstance is
    // used; any failure is logged and nothing new is shown. Before either branch, the fragment
    // manager is called with "main", the back-stack name that addHomeFragment gave its entry, and
    // flag 0.
    public void showFragment(Class cl) {
        try {
            if (cl.getSimpleName().equals(currentFragment)) return;
            getSupportFragmentManager().d1("main", 0);
            // Asking for the home screen creates nothing new; it only resets currentFragment and
            // the typed screen fields, so later refreshes skip screens no longer shown.
            if (cl.getSimpleName().equals(WelcomeFragment.class.getSimpleName())) {
                currentFragment = "";
                buddyFragment = null;
                storageFragment = null;
                backupFragment = null;
                appsFragment = null;
                qliFragment = null;
            } else {
                currentFragment = cl.getSimpleName();
                Fragment fragment = (Fragment) cl.newInstance();
                if (fragment instanceof IconSettingsScreen) qliFragment = (IconSettingsScreen) fragment;
                if (fragment instanceof AppsFragment) appsFragment = (AppsFragment) fragment;
                if (fragment instanceof BuddyScreen) buddyFragment = (BuddyScreen) fragment;
                if (fragment instanceof StorageFragment) storageFragment = (StorageFragment) fragment;
                if (fragment instanceof BackupFragment) backupFragment = (BackupFragment) fragment;
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.animator.frag_enter, R.animator.frag_exit, R.animator.pop_enter, R.animator.pop_exit);
                // The canonical class name is the tag that findFragmentOfClass searches for.
                transaction.r(R.id.content, fragment, cl.getCanonicalName());
                transaction.addToBackStack(null);
                transaction.i();
            }
        } catch (Exception e) {
            FaLog.warn("Cannot add fragment with animation.", e);
        }
    }

    // The entry is named "main", the name showFragment passes to the fragment manager.
    // homeFragment is set only when cl is WelcomeFragment, and homeShown becomes true only after
    // the transaction calls return.
    public void addHomeFragment(Class cl) {
        try {
            final Fragment fragment = (Fragment) cl.newInstance();
            if (fragment instanceof WelcomeFragment) {
                homeFragment = (WelcomeFragment) fragment;
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.q(R.id.content, fragment);
            transaction.addToBackStack("main");
            transaction.i();
            homeShown = true;
        } catch (Exception e) {
            FaLog.warn("Cannot add fragment without animation.", e);
        }
    }

    // The toolbar, drawer layout and navigation view must all exist; otherwise the caller
    // relaunches the activity.
    private boolean checkViews(View toolbar) {
        if (toolbar != null && findViewById(R.id.drawer_layout) != null && findViewById(R.id.navigation_view) != null) return true;
        FaLog.warn("The main screen has no views after setContentView, leaving it empty.");
        return false;
    }

    private void setupBackCallback() {
        // The callback starts enabled only if the back stack already has entries;
        // refreshBackCallback updates it later.
        backCallback = new OnBackPressedCallback(hasBackStack()) {
            @Override
            public void handleOnBackPressed() {
                // With the home entry plus one other screen the count is 2, so the fragment
                // manager's b1 is called and currentFragment and the screen fields are reset. With
                // the home entry alone the count is 1, and the activity finishes.
                if (hasNestedBackStack()) {
                    getSupportFragmentManager().b1();
                    currentFragment = "";
                    buddyFragment = null;
                    appsFragment = null;
                    storageFragment = null;
                    backupFragment = null;
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // A BackStackListener bound to this activity is handed to the fragment manager.
        getSupportFragmentManager().n(new BackStackListener(this));
    }

    private void processPushMessages() {
        final SharedPreferences prefs = Prefs.get(this, "Cloud");
        try {
            final java.util.Map<String, ?> prefsMap = prefs.getAll();
            for (String key : prefsMap.keySet()) {
                // Each pushHideId_ key whose value is an Integer cancels the notification with
                // that id; the key is removed whatever its type, so each is handled once. Any
                // exception ends the scan silently.
                if (key.startsWith("pushHideId_")) {
                    final Object hideId = prefsMap.get(key);
                    if (hideId instanceof Integer) {
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel((Integer) hideId);
                    }
                    prefs.edit().remove(key).commit();
                }
            }
        } catch (Exception e) {
        }
        // The dialog shows once per set flag: the flag is written back to false right after show,
        // with commit, so it is stored before the method returns.
        if (prefs.getBoolean("pushDialogShow", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
            builder.t(prefs.getString("pushDialogTitle", "Missing title"));
            builder.i(prefs.getString("pushDialogSubtitleLong", "Missing message"));
            final String pushDialogId = prefs.getString("pushDialogId", "Unknown");
            builder.k(R.string.common_close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final String url = prefs.getString("pushDialogUrl", "-");
            final String button = prefs.getString("pushDialogButton", "-");
            // The action button appears only when both pushDialogUrl and pushDialogButton differ
            // from the "-" default; it opens the URL in a new task.
            if (!(url.equals("-") || button.equals("-"))) {
                builder.p(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityMain.this.startActivity(browserIntent);
                    }
                });
            }
            builder.v();
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("pushDialogShow", false);
            editor.commit();
        }
    }

    // Has three outcomes. The full tutorial starts when TUTORIAL is not true in the General
    // preferences. Otherwise the tutorial class is instantiated as an AppLabels.SetupChecker, and
    // a false result from check starts the permission-only tutorial once per activity. A true
    // result, or a checker that cannot be made or run, starts nothing.
    private void checkTutorial() {
        final SharedPreferences prefs = Prefs.get(this, "General");
        final boolean done = prefs.getBoolean("TUTORIAL", false);
        final Class tutorial = AppLabels.instance.getTutorialActivity();
        if (!done) {
            Intent intent = new Intent(this, tutorial);
            intent.putExtra("tutorialActivity.permissionOnly", false);
            startActivity(intent);
            return;
        }
        // Defaults to true, so a checker that cannot be created or throws starts no tutorial.
        boolean anyWarning = true;
        try {
            AppLabels.SetupChecker sc = (AppLabels.SetupChecker) AppLabels.instance.getTutorialActivity().newInstance();
            anyWarning = sc.check(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!anyWarning && permissionTutorialPending) {
            permissionTutorialPending = false;
            Intent intent = new Intent(this, tutorial);
            intent.putExtra("tutorialActivity.permissionOnly", true);
            startActivity(intent);
            return;
        }
        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    // Without the banner container nothing is asked for and bannerRequested stays false, so a
    // later onStart or refresh tries again.
    private void loadBanner() {
        final LinearLayout bannerPlaceholder = (LinearLayout) findViewById(R.id.mainAdViewInMobi);
        if (bannerPlaceholder == null) {
            FaLog.warn("The main screen has no container for the banner, no banner is asked for.");
            return;
        }
        bannerRequested = true;
        // The callback stores the returned handle so onDestroy can destroy it; until the callback
        // fires, bannerHandle stays null and onDestroy skips it.
        BannerAds.instance.load(this, 1523899955079L, bannerPlaceholder, tablet, new Function1<BannerAds.Banner, Unit>() {
            @Override
            public Unit invoke(BannerAds.Banner banner) {
                bannerHandle = banner;
                return Unit.INSTANCE;
            }
        });
    }

}
