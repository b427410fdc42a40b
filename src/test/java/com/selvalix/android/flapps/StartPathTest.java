/*
 * Robolectric tests of the start path: each test builds ActivityMain or ActivityTutorial through a
 * Robolectric controller, drives it with clicks, back presses or an activity result, then checks
 * what the screen shows (content fragment, back stack, drawer lock mode, view visibility), what it
 * saved in preferences, and which activities and services it asked to start. Those requests are
 * read back from the shadow application's queues, and nextActivity and nextService consume them as
 * they search. setUp resets the static preference, storage and ad state before each test and gives
 * FloatingService binds a Messenger binder. idle advances the main looper so posted work runs
 * before assertions.
 */
package com.selvalix.android.flapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.ActivityTutorial;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AdController;
import unnamed.AppSettings;
import unnamed.BackupFragment;
import unnamed.FolderStatus;
import unnamed.Preferences;
import unnamed.PreferencesEditor;
import unnamed.PrefsProviderClient;
import unnamed.SettingsFragment;
import unnamed.StorageUtils;
import unnamed.WelcomeFragment;

/** The start path: splash, main screen with drawer and home screen, tutorial and permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The current test's Robolectric application, set anew in setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static caches and singletons are emptied here so preferences, storage status or ad
        // timing written by one test cannot change the outcome of the next.
        PrefsProviderClient.instance = null;
        Preferences.cache.clear();
        StorageUtils.clearState();
        // Runs after the preference cache and storage state above are cleared.
        AppSettings.init(app);
        // Ad state goes back to uninitialised with no ad shown yet, so no test inherits another's
        // ad timing.
        AdController.initialized = false;
        AdController.lastShownAt = 0L;
        // Screens that bind FloatingService get a connection as on a device (Robolectric gives none).
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatingService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
    }

    /**
     * Advances the main looper's clock by millis, running every task posted or delayed within that
     * span; tests call it after actions whose effects are posted rather than run at once.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next started activity (or service) the test looks for, skipping others. */
    private Intent nextActivity(Predicate<Intent> wanted) {
        // Each poll removes an intent from the queue, so intents skipped before a match are gone
        // for later calls; null means the queue emptied without a match.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (wanted.test(next)) {
                return next;
            }
        }
        return null;
    }

    private Intent nextService(String appId) {
        // Same draining over started services, matched on the APPID extra; calling equals on appId
        // keeps intents without that extra from throwing.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (appId.equals(next.getStringExtra("APPID"))) {
                return next;
            }
        }
        return null;
    }

    private static Predicate<Intent> opens(Class<?> type) {
        // Only explicit intents match: an intent with a null component is rejected before its
        // class name is compared.
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
    }

    private ActivityMain main(Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume; a null intent
        // is allowed. The 100 ms idle lets posted fragment transactions and service starts finish
        // before the test looks.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        idle(100);
        return main;
    }

    private Fragment content(ActivityMain main) {
        // The fragment currently in the R.id.content container, which is what the drawer and back
        // navigation swap.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void mainScreenShowsHomeAndStartsTheService() {
        ActivityMain main = main(null);

        assertNotNull(main.getSupportActionBar());
        assertTrue(content(main) instanceof WelcomeFragment);
        // Home is the bottom back-stack entry, named "main".
        assertEquals("main", main.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        // Starting the main screen also sends the service an intent with APPID "start".
        assertNotNull(nextService("start"));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsTheDrawerStaysOpen() {
        ActivityMain main = main(null);

        // The sw600dp qualifier makes Robolectric load tablet resources, where the drawer is
        // locked open instead of unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_OPEN, main.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void homeSwitchTurnsTheServiceOff() {
        // With the overlay permission granted, the switch starts checked, so one click turns it
        // off.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityMain main = main(null);
        View toggle = main.findViewById(R.id.fa_status_switch);
        assertTrue(((android.widget.Checkable) toggle).isChecked());

        toggle.performClick();

        // Turning off is stored as general_enabled false in the "Settings" preferences and sent to
        // the service as APPID "fa_disable".
        assertFalse(Preferences.get(app, "Settings").getBoolean("general_enabled", true));
        assertNotNull(nextService("fa_disable"));
    }

    @Test
    public void withoutOverlayPermissionTheSwitchAsksForIt() {
        // Without the permission the click leaves the switch unchecked, opens the system overlay
        // permission screen and keeps general_enabled at its default true.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityMain main = main(null);
        View toggle = main.findViewById(R.id.fa_status_switch);

        toggle.performClick();

        assertFalse(((android.widget.Checkable) toggle).isChecked());
        assertNotNull(nextActivity(i -> Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction())));
        assertTrue(Preferences.get(app, "Settings").getBoolean("general_enabled", true));
    }

    @Test
    public void drawerItemOpensItsScreenAndBackReturnsHome() {
        ActivityMain main = main(null);

        // Selecting a drawer item replaces the content and pushes a back-stack entry; one back
        // press pops it, leaving only the home entry.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.menu_settings));
        idle(100);
        assertTrue(content(main) instanceof SettingsFragment);

        main.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        assertTrue(content(main) instanceof WelcomeFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // With only home left, back leaves the app.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void openFragmentExtraOpensTheScreenOverHome() {
        // OPEN_FRAGMENT "Backup" opens that screen above home (two entries), and pendingValue is
        // consumed back to null.
        ActivityMain main = main(new Intent(app, ActivityMain.class).putExtra("OPEN_FRAGMENT", "Backup"));

        assertTrue(content(main) instanceof BackupFragment);
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(main.pendingValue);
    }

    @Test
    public void firstStartRunsTheTutorialWhichIsMarkedDoneOnFinish() {
        main(null);
        Intent tutorial = nextActivity(opens(ActivityTutorial.class));
        // getBooleanExtra defaults to true here, so the assertion fails if the extra is missing as
        // well as if it is true.
        assertFalse(tutorial.getBooleanExtra("tutorialActivity.permissionOnly", true));

        ActivityTutorial activity = Robolectric.buildActivity(ActivityTutorial.class, tutorial).setup().get();
        // Two Next clicks move the pager from page 0 to page 2, the permissions page.
        activity.findViewById(R.id.tutorialNext).performClick();
        activity.findViewById(R.id.tutorialNext).performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        // No data folder yet: the permissions page does not let the user page on.
        assertEquals(View.GONE, activity.findViewById(R.id.tutorialNext).getVisibility());

        // Finishing stores TUTORIAL true under "General", which decides the next start's tutorial
        // mode.
        activity.findViewById(R.id.tutorialFinish).performClick();
        assertTrue(Preferences.get(app, "General").getBoolean("TUTORIAL", false));
    }

    @Test
    public void grantsMadeOutsideShowNextOnThePermissionsPageOnReturn() {
        // The controller is kept so the lifecycle can be driven afterwards to simulate the user
        // coming back.
        ActivityController<ActivityTutorial> controller = Robolectric.buildActivity(ActivityTutorial.class).setup();
        ActivityTutorial activity = controller.get();
        activity.pager.setCurrentItem(2);
        assertEquals(View.GONE, activity.findViewById(R.id.tutorialNext).getVisibility());

        // The user grants everything in the system screens and comes back.
        StorageUtils.cachedStatus = FolderStatus.READY;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // pause then resume stands for returning from the system screens; the page shows Next only
        // after this re-check.
        controller.pause().resume();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorialNext).getVisibility());
    }

    @Test
    public void afterTheTutorialOnlyMissingPermissionsAreAskedFor() {
        // TUTORIAL is committed before ActivityMain is built, so the start sees a finished
        // tutorial.
        PreferencesEditor general = new PreferencesEditor(Preferences.get(app, "General"));
        general.putBoolean("TUTORIAL", true);
        general.commit();
        main(null);

        Intent tutorial = nextActivity(opens(ActivityTutorial.class));
        // Here the default is false, so only a present true extra passes; the next line checks the
        // tutorial was asked for just once.
        assertTrue(tutorial.getBooleanExtra("tutorialActivity.permissionOnly", false));
        assertNull(nextActivity(opens(ActivityTutorial.class)));
    }

    @Test
    public void permissionStepsAskForOverlayNotificationsAndTheFolder() {
        // A picker activity with a tree-document filter is registered so the tutorial's
        // folder-choice intent resolves to an activity.
        ComponentName documents = new ComponentName("com.android.documentsui", "Picker");
        IntentFilter folders = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        folders.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(documents);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(documents, folders);
        ActivityTutorial activity = Robolectric.buildActivity(ActivityTutorial.class).setup().get();
        activity.pager.setCurrentItem(2);
        ShadowActivity shadow = shadowOf(activity);

        // The overlay step goes through startActivityForResult to the system overlay screen.
        activity.findViewById(R.id.tutorial_button_2).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivityForResult().intent.getAction());

        // While notifications are not granted, the first button requests POST_NOTIFICATIONS.
        activity.findViewById(R.id.tutorial_button_1).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadow.getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once granted, the same button starts the folder picker; another started-for-result
        // intent may come first, so one more is read when the first is not the tree picker.
        activity.findViewById(R.id.tutorial_button_1).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        if (!Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.intent.getAction())) {
            picker = shadow.getNextStartedActivityForResult();
        }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The same request code is passed to onActivityResult in the downloads-folder test.
        assertEquals(59071, picker.requestCode);
    }

    @Test
    public void withEverythingGrantedFinishOpensTheAppThatWaitedForTheFolder() {
        // The state a usable folder choice leaves.
        StorageUtils.cachedStatus = FolderStatus.READY;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Built as a service would send it: permission-only mode carrying the APPID and APPDATA of
        // the app waiting for the folder.
        Intent fromService = new Intent(app, ActivityTutorial.class).putExtra("tutorialActivity.permissionOnly", true)
                .putExtra("APPID", "notes").putExtra("APPDATA", "list");
        ActivityTutorial activity = Robolectric.buildActivity(ActivityTutorial.class, fromService).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorialFinish).getVisibility());

        activity.findViewById(R.id.tutorialFinish).performClick();

        // Finish forwards APPID and APPDATA to the service; in permission-only mode TUTORIAL stays
        // unset.
        assertEquals("list", nextService("notes").getStringExtra("APPDATA"));
        assertFalse(Preferences.get(app, "General").getBoolean("TUTORIAL", false));
    }

    @Test
    public void aDownloadsFolderIsRefusedWithARetryDialog() throws Exception {
        ActivityTutorial activity = Robolectric.buildActivity(ActivityTutorial.class).setup().get();
        Uri downloads = DocumentsContract.buildTreeDocumentUri("com.android.providers.downloads.documents", "downloads");

        activity.onActivityResult(59071, Activity.RESULT_OK, new Intent().setData(downloads));
        // Polls with real sleeps as well as looper idling, at most 100 rounds of 20 ms sleep plus
        // 10 ms idle, until a dialog appears.
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(20);
            idle(10);
            dialog = ShadowDialog.getLatestDialog();
        }

        assertNotNull(dialog);
        // A refused folder leaves testingFolder false and no saved data folder URI.
        assertFalse(activity.testingFolder);
        assertNull(StorageUtils.loadDataFolderUriString(activity));
    }

    @Test
    public void haveAProblemComposesTheReportMail() {
        ActivityMain main = main(null);

        // The report button sits in the drawer's header view, not in its menu.
        main.navigationView.getHeaderView(0).findViewById(R.id.have_a_problem).performClick();

        Intent chooser = nextActivity(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        // The chooser wraps the mail as its EXTRA_INTENT, which carries the recipient, and device
        // information in the text.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Information about device"));
    }
}
