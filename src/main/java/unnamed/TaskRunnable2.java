/*
 * Runnable that does one of eight jobs, picked by a byte `kind` and applied to an untyped `target`
 * with one boolean argument. Kind 0 performs the main activity's setup: runtime tweaks, toolbar
 * and drawer wiring, fragment restore, menu tinting and visibility, starting the floating service,
 * and an optional one-time developer prompt. Kinds 1 to 6 and the default branch cast `target` to
 * a crash-reporting, ads, measurement or player type and forward the flag to it. The instance is
 * immutable, so the same job and argument run on every call to run().
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.nonagon.signalgeneration.zzj;
import com.google.android.gms.internal.ads.zzbys;
import com.google.android.gms.internal.ads.zzdqm;
import com.google.android.gms.internal.ads.zzdso;
import com.google.android.gms.internal.ads.zzeg;
import com.google.android.gms.internal.ads.zzfm;
import com.google.android.gms.internal.ads.zzry;
import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;
import com.microsoft.appcenter.crashes.Crashes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Carries a kind selector, the object to act on, and a boolean argument; `target` must be of the
 * type the chosen kind casts to, or run() throws ClassCastException.
 */
public final class TaskRunnable2 implements Runnable
{
    /**
     * Selects the branch in run(); 0 to 6 have their own cases and every other value falls into
     * the default branch.
     */
    public final byte kind;
    public final Object target;
    /**
     * Its meaning depends on the kind: the setup flag for kind 0, the send decision for kind 1,
     * and the value passed on or stored for the rest.
     */
    public final boolean flag;

    public TaskRunnable2(byte kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Each case reads `target` and `flag` only, so which fields are used is fixed by `kind` at
        // construction time.
        switch (this.kind) {
            case 0: {
                ActivityMain activityMain = (ActivityMain)this.target;
                // When true, APP_OPEN is logged, fragment restore is skipped, the drawer lock and
                // scrim are left alone, and a delayed follow-up runnable is posted near the end.
                boolean b = this.flag;

                // Setup is abandoned if the activity is already finishing, so no views or services
                // are touched after it starts closing.
                if (activityMain.finishing) {
                    return;
                }

                // Setup main variables
                if (activityMain.getIntent() != null) {
                    // The extra may be absent, in which case pendingValue becomes null.
                    activityMain.pendingValue = activityMain.getIntent().getStringExtra("OPEN_FRAGMENT");

                    FaLog.info("### OPEN FRAGMENT = {}", activityMain.pendingValue);
                }

                try {
                    // Class.forName loads and initializes AsyncTask on the thread running this
                    // job; any failure is ignored.
                    Class.forName("android.os.AsyncTask");
                } catch (Throwable ignore) {
                }

                // Installing a freshly built, empty VM policy replaces whatever VM policy was
                // active before.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // noinspection JavaReflectionMemberAccess
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    Class clazz = Class.forName("java.lang.Daemons");
                    Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
                    field.setAccessible(true);
                    // Setting the runtime's finalizer timeout to Long.MAX_VALUE means a slow
                    // finalizer is never treated as timed out; on runtimes without this field the
                    // exception is printed and setup goes on.
                    field.set(null, Long.MAX_VALUE);
                } catch (Exception | Error lastException) {
                    lastException.printStackTrace();
                }

                // Stop the finalizer watchdog daemon
                try {
                    Class<?> daemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    // stop is declared on the watchdog's superclass, hence getSuperclass(); it is
                    // invoked on the singleton held in the static INSTANCE field.
                    Method stop = daemon.getSuperclass().getDeclaredMethod("stop");
                    stop.setAccessible(true);
                    Field finalizers = daemon.getDeclaredField("INSTANCE");
                    finalizers.setAccessible(true);

                    Object finalizersObject = finalizers.get(null);

                    stop.invoke(finalizersObject);
                } catch (Throwable lastException) {
                    lastException.printStackTrace();
                }

                // Precache theme
                try {
                    // Theme precaching is best effort; an exception here does not stop setup.
                    Theme.Companion.precache(activityMain);
                } catch (Exception ignore) {
                }

                if (b) {
                    try {
                        // Obtain the FirebaseAnalytics instance.
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activityMain);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());
                    } catch (Exception ignore) {
                    }
                }

                final Toolbar toolbar = (Toolbar)activityMain.findViewById(R.id.toolbar);
                final View drawer = activityMain.findViewById(R.id.drawer_layout);
                final View navigationView = activityMain.findViewById(R.id.navigation_view);
                final View content = activityMain.findViewById(R.id.content);

                // All four views must exist before any of them is used; if one is missing the
                // activity is restarted and this run ends early.
                if (toolbar == null || drawer == null || navigationView == null || content == null) {
                    FaLog.warn("The main screen has no views after setContentView, leaving it empty.");

                    activityMain.restartMain();
                    return;
                }

                if (!b) {
                    // Restore fragment references from the fragment manager.
                    Fragment currentFragment = activityMain.getSupportFragmentManager().findFragmentById(R.id.content);

                    if (currentFragment != null) {
                        // These checks are independent, so one fragment can fill more than one
                        // field. currentTag is set for every fragment except a WelcomeFragment.
                        if (currentFragment instanceof FMenuFragment) {
                            activityMain.sectionFragment = (FMenuFragment)currentFragment;
                        }

                        if (currentFragment instanceof MainFragmentBase) {
                            activityMain.menuFragment = (MainFragmentBase)currentFragment;
                        }

                        if (currentFragment instanceof WelcomeFragment) {
                            activityMain.welcomeFragment = (WelcomeFragment)currentFragment;
                        } else {
                            activityMain.currentTag = currentFragment.getClass().getSimpleName();
                        }
                    }
                }

                // getSupportActionBar() returns the toolbar's action bar only after
                // setSupportActionBar, so this order is required before the calls below.
                activityMain.setSupportActionBar(toolbar);
                ActionBar toolbarAdapter = activityMain.getSupportActionBar();
                toolbarAdapter.setElevation(0f);

                // On phones the menu icon is shown as the home-as-up indicator.
                if (!activityMain.isTablet) {
                    toolbarAdapter.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
                    toolbarAdapter.setDisplayHomeAsUpEnabled(true);
                } else {
                    toolbarAdapter.setDisplayHomeAsUpEnabled(false);
                }

                activityMain.drawerLayout = (DrawerLayout)activityMain.findViewById(R.id.drawer_layout);
                activityMain.navigationView = (NavigationView)activityMain.findViewById(R.id.navigation_view);

                activityMain.navigationView.setNavigationItemSelectedListener(activityMain);

                if (!b) {
                    if (activityMain.isTablet) {
                        // On tablets the drawer stays open, and scrim color 0 means no dimming
                        // behind it.
                        activityMain.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                        activityMain.drawerLayout.setScrimColor(0);
                    } else {
                        activityMain.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                        // Alpha 153 out of 255 makes the scrim about 60 percent opaque over the
                        // theme's scrim color.
                        int scrimColor = ColorUtils.setAlphaComponent(activityMain.getColor(R.color.m3_scrim), 153);
                        activityMain.drawerLayout.setScrimColor(scrimColor);

                        Runnable detectScrimRunnable = new ActivityRunnable(activityMain, (byte)0);
                        // Posting to the drawer defers the ActivityRunnable until the drawer's
                        // message queue runs it, after the current setup finishes.
                        activityMain.drawerLayout.post(detectScrimRunnable);
                    }
                }

                // Any failure while filling the drawer header, including a missing view, only
                // prints a stack trace and does not stop setup.
                try {
                    View headerView = null;

                    if (activityMain.navigationView.getHeaderCount() > 0) {
                        headerView = activityMain.navigationView.getHeaderView(0);
                    }

                    if (headerView != null) {
                        TextView v = (TextView)headerView.findViewById(R.id.drawer_version);

                        if (v != null) {
                            v.setText("4.27.0");
                        }

                        View button = headerView.findViewById(R.id.have_a_problem);
                        ClickActionListener action = new ClickActionListener((byte)0, activityMain);
                        button.setOnClickListener(action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cached settings instance is cleared before the menu code below reads premium
                // through getInstance().
                AppSettings.instance = null;

                // The home fragment is added only when nothing is on the back stack and no main
                // fragment was added yet, so a restored screen is not replaced.
                if (activityMain.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activityMain.mainFragmentAdded) {
                    activityMain.showHomeFragment();
                }

                // The callback's enabled state starts from whether the back stack is non-empty at
                // this moment.
                activityMain.backCallbacks = new BackCallbackHolder(activityMain, (activityMain.getSupportFragmentManager().getBackStackEntryCount() > 0));

                activityMain.getOnBackPressedDispatcher().addCallback(activityMain, activityMain.backCallbacks);

                // Back stack listener
                activityMain.getSupportFragmentManager().addOnBackStackChangedListener(new ListItem(activityMain));

                activityMain.navigationView = (NavigationView)activityMain.findViewById(R.id.navigation_view);
                activityMain.navigationView.setNavigationItemSelectedListener(activityMain);
                // A null tint list turns off the view's shared icon tint, so each icon keeps the
                // color that tintMenuIcon sets below.
                activityMain.navigationView.setItemIconTintList(null);

                // Icons are colored by section: windows, access, setup, purchase and support each
                // share one color resource.
                activityMain.tintMenuIcon(R.id.menu_home, R.color.m3_primary_icon);

                activityMain.tintMenuIcon(R.id.menu_mirrorlink, R.color.fa_section_windows);
                activityMain.tintMenuIcon(R.id.menu_apps, R.color.fa_section_windows);
                activityMain.tintMenuIcon(R.id.menu_myapps, R.color.fa_section_windows);
                activityMain.tintMenuIcon(R.id.menu_freeform, R.color.fa_section_windows);

                activityMain.tintMenuIcon(R.id.menu_qli, R.color.fa_section_access);
                activityMain.tintMenuIcon(R.id.menu_fmenu, R.color.fa_section_access);
                activityMain.tintMenuIcon(R.id.menu_buddy, R.color.fa_section_access);
                activityMain.tintMenuIcon(R.id.menu_buttons, R.color.fa_section_access);

                activityMain.tintMenuIcon(R.id.menu_settings, R.color.fa_section_setup);
                activityMain.tintMenuIcon(R.id.menu_theme, R.color.fa_section_setup);
                activityMain.tintMenuIcon(R.id.menu_storage, R.color.fa_section_setup);
                activityMain.tintMenuIcon(R.id.menu_backup, R.color.fa_section_setup);
                activityMain.tintMenuIcon(R.id.menu_full_file, R.color.fa_section_setup);

                activityMain.tintMenuIcon(R.id.menu_removeads, R.color.fa_section_purchase);

                activityMain.tintMenuIcon(R.id.menu_news, R.color.fa_section_support);
                activityMain.tintMenuIcon(R.id.menu_tutorial, R.color.fa_section_support);
                activityMain.tintMenuIcon(R.id.menu_youtube, R.color.fa_section_support);
                activityMain.tintMenuIcon(R.id.menu_facebook, R.color.fa_section_support);
                activityMain.tintMenuIcon(R.id.menu_help, R.color.fa_section_support);

                FaLog.info("MENU 11!!");

                // Remove ads stays visible only when neither the purchase mark nor the premium
                // setting is present.
                activityMain.navigationView.getMenu().findItem(R.id.menu_removeads).setVisible(!AppUtils2.hasPurchaseMark() && !AppSettings.getInstance().premium);
                activityMain.navigationView.getMenu().findItem(R.id.menu_buttons).setVisible(false);
                activityMain.navigationView.getMenu().findItem(R.id.menu_mirrorlink).setVisible(false);

                // For premium users buddy, the support section and freeform are hidden, and
                // buttons becomes visible only if freeform is supported, overriding the false set
                // just above.
                if (AppSettings.getInstance().premium) {
                    activityMain.navigationView.getMenu().findItem(R.id.menu_buddy).setVisible(false);
                    activityMain.navigationView.getMenu().findItem(R.id.menu_section_support).setVisible(false);
                    activityMain.navigationView.getMenu().findItem(R.id.menu_freeform).setVisible(false);
                    activityMain.navigationView.getMenu().findItem(R.id.menu_buttons).setVisible(WindowLauncher.isFreeformSupported(activityMain));
                }

                // Full file access is only offered on Android 11 and newer
                try {
                    // API level 30 is Android 11, so the full file access item is hidden on older
                    // systems.
                    if (Build.VERSION.SDK_INT < 30) {
                        activityMain.navigationView.getMenu().findItem(R.id.menu_full_file).setVisible(false);
                    }
                } catch (Exception e) {
                    FaLog.warn("Cannot adapt menu for file access.", e);
                }

                Intent launcher = new Intent(activityMain, FloatingService.class);
                // The extra APPID set to "start" is what this launch hands to FloatingService.
                launcher.putExtra("APPID", "start");

                ServiceLauncher.startService(activityMain, launcher);

                // skipTutorialCheck is set before checkTutorial() is called, so the check sees the
                // new value.
                activityMain.skipTutorialCheck = true;
                activityMain.checkTutorial();

                if (b) {
                    // A Handler built with no arguments uses the current thread's looper, so this
                    // needs to run on a looper thread; the follow-up runs 50 ms later.
                    new Handler().postDelayed(new ActivityRunnable(activityMain, (byte)1), 50L);
                }

                // Only ask users that have the developer options enabled
                try {
                    // A zero setting, or a failure reading it, ends setup here, so the developer
                    // prompt logic runs only when developer options are on.
                    if (Settings.Secure.getInt(activityMain.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 0) {
                        return;
                    }
                } catch (Exception ex) {
                    FaLog.warn("Cannot detect developer menu.", ex);

                    return;
                }

                // The stored counter starts at 2 and counts down on each qualifying launch: 2 is
                // stored as 1, then 1 as 0, then at 0 the dialog is shown and -1 is stored, and -1
                // ends the prompt for good.
                int askMode = Preferences.get(activityMain, "General").getInt("QUAROBEX_ASK_2", 2);

                switch (askMode) {
                    case -1:
                        break;
                    case 0: {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(activityMain, R.style.MyDialog);
                        AlertDialogParams params = (AlertDialogParams)dialog.payload;
                        params.title = "Are you Android developer?";
                        params.message = "Translate your Android apps to up to 80 languages for free with Quarobex from authors of Floating Apps.";
                        dialog.setPositiveButton(R.string.common_yes, new MultiActionClickListener((byte)0, activityMain));
                        dialog.setNegativeButton(R.string.common_no, new CancelCallback((byte)0));
                        dialog.show();

                        // Mark the question as shown
                        Preferences prefs;
                        PreferencesEditor editor;

                        prefs = Preferences.get(activityMain, "General");
                        editor = new PreferencesEditor(prefs);
                        // The value comes first and the key second in this editor's putInt.
                        editor.putInt(-1, "QUAROBEX_ASK_2");
                        editor.save(false);
                    }

                    break;
                    default: {
                        Preferences prefs;
                        PreferencesEditor editor;

                        prefs = Preferences.get(activityMain, "General");
                        editor = new PreferencesEditor(prefs);
                        // Any other value is decremented and saved; for example 5 becomes 4, so
                        // the prompt is delayed by one more launch each time.
                        editor.putInt(askMode - 1, "QUAROBEX_ASK_2");
                        editor.save(false);
                    }

                    break;
                }

                break;
            }
            case 1: {
                Crashes crashes = (Crashes)this.target;
                // Nothing is sent unless the size checked here is above zero; the flag then picks
                // between posting a CommandRunnable of kind 8 inside a block locked on the Crashes
                // object and calling q() directly.
                if (crashes.u.size() > 0) {
                    if (this.flag) {
                        AppUtils.logDebug("AppCenterCrashes", "The flag for user confirmation is set to ALWAYS_SEND, will send logs.");

                        synchronized (crashes) {
                            crashes.m(new CommandRunnable((byte)8, crashes));
                        }
                    } else {
                        AppUtils.logDebug("AppCenterCrashes", "CrashesListener.shouldAwaitUserConfirmation returned false, will send logs.");

                        crashes.q();
                    }
                }
                break;
            }
            case 2:
                ((zzbys)this.target).g(this.flag);
                return;
            case 3:
                // The flag is forwarded as the custom click argument of the recorded gesture.
                zzdqm adController = (zzdqm)this.target;
                final boolean customClick = this.flag;
                zzdso adView = adController.w;
                // Without an associated view, the gesture is not recorded; only the message is
                // reported and the method returns.
                if (adView == null) {
                    final int ignoredValue = zze.b;
                    zzo.a("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    return;
                }
                adController.n.o(null, adView.X0(), adController.w.f(), adController.w.l(), customClick, adController.p(), 0);
                return;
            case 4:
                ((zzj)this.target).d(this.flag, false);
                return;
            case 5:
                zzk client = (zzk)this.target;
                boolean startAd = this.flag;
                // The start time is taken so that, if the call throws NullPointerException, the
                // elapsed milliseconds are reported with code 2027 instead of the exception
                // propagating.
                final long currentTimeMillis = System.currentTimeMillis();
                try {
                    zzk.p(client.A, client.C, startAd, client.D).b();
                } catch (final NullPointerException ex) {
                    client.y.c(2027, System.currentTimeMillis() - currentTimeMillis, ex);
                }
                return;
            case 6:
                // e() is read before R is written so the value after the write can be compared
                // with the one before.
                final boolean collectionDeactivated = ((zzgi)((zzin)this.target).c).e();
                // A null R counts as false.
                final boolean previouslyEnabled = ((zzgi)((zzin)this.target).c).R != null && ((zzgi)((zzin)this.target).c).R;
                ((zzgi)((zzin)this.target).c).R = this.flag;
                // The first message is logged when the new flag equals the earlier value, meaning
                // the write changed nothing.
                if (previouslyEnabled == this.flag) {
                    zzey logger = ((zzgi)((zzin)this.target).c).z;
                    zzgi.i(logger);
                    logger.E.b(this.flag, "Default data collection state already set to");
                }
                // The second message is logged when e() did not change across the write, or when
                // it differs from the new value of R read with null as false.
                if (((zzgi)((zzin)this.target).c).e() == collectionDeactivated
                        || ((zzgi)((zzin)this.target).c).e() != (((zzgi)((zzin)this.target).c).R != null && ((zzgi)((zzin)this.target).c).R)) {
                    zzey logger = ((zzgi)((zzin)this.target).c).z;
                    zzgi.i(logger);
                    logger.B.c(this.flag, collectionDeactivated, "Default data collection is different than actual status");
                }
                ((zzin)this.target).E();
                return;
            default:
                zzry player = (zzry)this.target;
                boolean enabled = this.flag;
                String ignored = zzfm.a;
                PlayerState state = player.b.c;
                // Listeners are notified only when the value actually changes, so repeated calls
                // with the same flag send no event.
                if (state.flagEnabled != enabled) {
                    state.flagEnabled = enabled;
                    zzeg listeners = state.listeners;
                    // Event code 23 is sent with the new value wrapped in a BooleanEvent, and then
                    // d() is called on the same listener set.
                    listeners.c(23, new BooleanEvent(enabled));
                    listeners.d();
                }
        }
    }
}
