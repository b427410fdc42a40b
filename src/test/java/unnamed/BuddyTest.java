/*
 * Covers the buddy: an animated figure that AliveService draws in its own windows and moves on the
 * main looper's clock. A buddy is chosen by the "selectedId" key of the "Buddy" store and read
 * from an encrypted zip under buddy-data in the external files folder, whose password derives from
 * the id and the stored "listLoadedTimestamp"; selectBuddy writes both, and the service must be
 * started after that. Commands reach AliveService as the "Command" extra of the intents that
 * FloatingService, the buddy list and the settings send. Robolectric only records those intents,
 * so each test replays them into an AliveService it builds. The list tests serve the buddy list
 * and archives from a local BuddyServer, whose address is passed through the buddy.url system
 * property, and run AsyncTasks inline. The script test checks the bottomer script's choice of
 * phases directly, without a service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.alive.AliveService;
import com.selvalix.android.flapps.alive.code.AliveAction;
import com.selvalix.android.flapps.alive.code.AliveFlip;
import com.selvalix.android.flapps.alive.code.AliveFutureAction;
import com.selvalix.android.flapps.alive.code.AliveImpls;
import com.selvalix.android.flapps.alive.code.AliveScript;
import com.selvalix.android.flapps.alive.code.AliveState;
import com.selvalix.android.flapps.alive.code.AliveStepType;
import com.selvalix.android.flapps.alive.fragment.BuddyListItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuddyTest {

    /**
     * A bottomer script at scale 2 whose weighted phases are standing and a slow fall; the last
     * test checks that it falls, then stands.
     */
    private static final String CODE = "{\"type\":\"bottomer1\",\"scale\":2,"
            + "\"dragging\":{\"phase\":\"drag\",\"count\":2},\"staying\":{\"phase\":\"stay\",\"count\":2},"
            + "\"phases\":[{\"type\":\"stand\",\"phase\":\"stand\",\"count\":3,\"weight\":1},"
            + "{\"type\":\"slow_fall\",\"phase\":\"fall\",\"count\":2,\"weight\":1}]}";
    /** A buddy that only runs along the bottom edge (standing has no weight, so it is never picked). */
    private static final String RUNNER = "{\"type\":\"bottomer1\",\"scale\":1,"
            + "\"dragging\":{\"phase\":\"drag\",\"count\":2},\"staying\":{\"phase\":\"stay\",\"count\":2},"
            + "\"phases\":[{\"type\":\"slow_run\",\"phase\":\"run\",\"count\":2,\"weight\":1},"
            + "{\"type\":\"stand\",\"phase\":\"stand\",\"count\":3,\"weight\":0}]}";
    /**
     * Only decimal digits 6 to 13 of this value enter the password, so it must keep at least 13
     * digits; it is also what the store's "listLoadedTimestamp" is set to, so the app derives the
     * same password.
     */
    private static final long LIST_TIMESTAMP = 1_700_000_012_345L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serve, and stopped after each test that started it.
     */
    private BuddyServer server;

    @Before
    public void setUp() {
        // Each test starts from its own app's stores.
        FreshProcess.stores();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Clearing the property keeps a later test from reaching a stopped server's address.
        System.clearProperty("buddy.url");
    }

    /**
     * Packs the script as the single entry code.json, the form a buddy archive takes before it is
     * ciphered.
     */
    private static byte[] zip(String code) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("code.json"));
            zip.write(code.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The archive password BuddyData derives from the id and the list's timestamp. */
    private static String password(String id) {
        // For the timestamp above t is "00012345", exactly eight chars, one for each password
        // position.
        String t = Long.toString(LIST_TIMESTAMP).substring(5);
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each char is 32 + ((3·id char + t char)·2 mod 95), which keeps it in 32..126; for
            // "cat" at position 0: (3·99 + 48)·2 = 690, 690 mod 95 = 25, so the char is 57, '9'.
            // The id repeats cyclically, so an id shorter than eight chars still fills all eight
            // positions.
            password.append((char) (32 + (3 * id.charAt(i % id.length()) + t.charAt(i)) * 2 % 95));
        }
        return password.toString();
    }

    private File buddyFile(String id) {
        return new File(app.getExternalFilesDir(null), "buddy-data/" + id + ".buddy");
    }

    /**
     * Writes the ciphered archive and selects it; the password and the stored timestamp must come
     * from the same value, or loading fails as in the timestamp test below.
     */
    private void selectBuddy(String id, String code) throws Exception {
        File archive = buddyFile(id);
        archive.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(archive)) {
            BuddyLoader.cipher(password(id), new ByteArrayInputStream(zip(code)), out);
        }
        // PreferencesEditor's putLong takes the value first and the key second.
        new PreferencesEditor(Preferences.get(app, "Buddy")).putString("selectedId", id)
                .putLong(LIST_TIMESTAMP, "listLoadedTimestamp").save(true);
    }

    private ServiceController<AliveService> start(String command) {
        Intent intent = new Intent(app, AliveService.class).putExtra("Command", command);
        // Builds a fresh AliveService and delivers one command to it, without going through
        // FloatingService.
        return Robolectric.buildService(AliveService.class, intent).create().startCommand(0, 1);
    }

    /** The next command the app sent to the buddy service. */
    private Intent nextBuddyCommand() {
        // Skips the services the app started for other classes until it reaches an AliveService
        // intent; it relies on one having been started.
        Intent next = shadowOf(app).getNextStartedService();
        while (!next.getComponent().getClassName().equals(AliveService.class.getName())) {
            next = shadowOf(app).getNextStartedService();
        }
        return next;
    }

    private ServiceController<AliveService> startFromFloatingService() {
        // The floating service's startup asks the buddy to start.
        Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        // The Start command is only recorded, so it is replayed into a new AliveService and the
        // looper is idled until the buddy's windows are added.
        Intent start = nextBuddyCommand();
        assertEquals("Start", start.getStringExtra("Command"));
        ServiceController<AliveService> controller = Robolectric.buildService(AliveService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void startLoadsTheBuddyArchiveAddsItsWindowAndMovesItOnTheLooperClock() throws Exception {
        selectBuddy("cat", RUNNER);
        AliveService service = startFromFloatingService().get();

        BuddyController buddy = service.getBuddy();
        assertNotNull(buddy);
        assertTrue(service.getBuddyVisible());
        // The buddy has one view for drawing and a separate view for touches; both must be
        // attached to a window.
        assertNotNull(buddy.getBuddyView().getParent());
        assertNotNull(buddy.getTouchView().getParent());
        int x = buddy.getBubbleParams().x;
        // RUNNER can only run, so a second of the looper's clock must move the buddy's window
        // horizontally.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotEquals(x, buddy.getBubbleParams().x);
    }

    @Test
    public void switchingTheBuddyTakesTheOldOneOffTheScreen() throws Exception {
        selectBuddy("cat", RUNNER);
        ServiceController<AliveService> controller = startFromFloatingService();
        View old = controller.get().getBuddy().getBuddyView();

        selectBuddy("dog", RUNNER);
        // The same service instance receives SwitchBuddy with a new start id, as a second command
        // to a running service would arrive.
        controller.withIntent(new Intent(app, AliveService.class).putExtra("Command", "SwitchBuddy")).startCommand(0, 2);

        // The old buddy's view must be detached, not just hidden, or two buddies would stay on
        // screen.
        assertNull(old.getParent());
        assertNotNull(controller.get().getBuddy().getBuddyView().getParent());
    }

    @Test
    public void hideAndScreenOffHideTheBuddyScreenOnShowsItAndEndStopsTheService() throws Exception {
        selectBuddy("cat", RUNNER);
        ServiceController<AliveService> controller = startFromFloatingService();
        AliveService service = controller.get();
        View view = service.getBuddy().getBuddyView();

        controller.withIntent(new Intent(app, AliveService.class).putExtra("Command", "Hide")).startCommand(0, 2);
        assertEquals(View.GONE, view.getVisibility());
        controller.withIntent(new Intent(app, AliveService.class).putExtra("Command", "Show")).startCommand(0, 3);
        assertEquals(View.VISIBLE, view.getVisibility());

        // Screen off hides the buddy and also stops its movement, which the unchanged x after 500
        // ms shows.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        int x = service.getBuddy().getBubbleParams().x;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(x, service.getBuddy().getBubbleParams().x);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // After screen on the buddy is shown again only after a delay, which is why the clock is
        // advanced rather than simply idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, view.getVisibility());

        controller.withIntent(new Intent(app, AliveService.class).putExtra("Command", "End")).startCommand(0, 4);
        // End stops the service after a short delay, so the clock must pass 250 ms before the stop
        // can be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anArchiveUnderAnotherTimestampFailsToLoadAndTheServiceStops() throws Exception {
        selectBuddy("cat", CODE);
        // Timestamp + 1 gives t = "00012346", so only the eighth password char differs, and the
        // archive can no longer be deciphered.
        new PreferencesEditor(Preferences.get(app, "Buddy")).putLong(LIST_TIMESTAMP + 1, "listLoadedTimestamp").save(true);

        AliveService service = start("Start").get();
        // A failed load shows this toast, leaves no buddy, and stops the service after a delay.
        assertEquals("Error occured while loading Buddy data.", ShadowToast.getTextOfLatestToast());
        assertNull(service.getBuddy());
        assertFalse(service.getBuddyVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The buddy server on this machine: Cat is free, Dog is paid, and only Cat's archive is there. */
    private void serve() throws Exception {
        File folder = Files.createTempDirectory("buddies").toFile();
        // The server's folder holds Cat's archive plainly zipped and a list.json with Cat free and
        // Dog unavailable; Dog has no archive to download.
        Files.write(new File(folder, "cat.zip").toPath(), zip(RUNNER));
        Files.write(new File(folder, "list.json").toPath(), ("{\"list\":["
                + "{\"id\":\"cat\",\"name\":\"Cat\",\"sku\":\"flapps.alive.cat\",\"type\":\"bottomer1\",\"available\":true},"
                + "{\"id\":\"dog\",\"name\":\"Dog\",\"sku\":\"flapps.alive.dog\",\"type\":\"bottomer1\",\"available\":false}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = new BuddyServer(folder);
        System.setProperty("buddy.url", server.getUrl());
        // Running AsyncTasks inline makes the list's network steps finish within the calls that
        // start them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private BuddyListController buddyList(BuddyListItem... items) throws Exception {
        serve();
        // The list's timestamp is stored before the controller is built, because the download
        // requests depend on it.
        new PreferencesEditor(Preferences.get(app, "Buddy")).putLong(LIST_TIMESTAMP, "listLoadedTimestamp").save(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuddyListController list = new BuddyListController(activity, activity.getLayoutInflater());
        list.setBuddies(new ArrayList<>(List.of(items)));
        return list;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, and, unlike the browser tests' wait, fails on
        // timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row of the list that shows the name. */
    private static View row(ListView list, String name) {
        // Rows are matched by their text view; only rows the ListView has laid out as children can
        // be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The picture a row's action shows. */
    private static int action(ListView list, String name) {
        // The resource the action icon was created from tells which state the row shows.
        return shadowOf(((ImageView) row(list, name).findViewById(R.id.action)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(ListView list, String name) {
        View row = row(list, name);
        // Clicking through the ListView runs its item click listener the way a user tap does;
        // idling lets the work it posts run.
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBuddySectionListsTheServersBuddiesShowsTheTappedFreeOneAndItsSwitchTurnsItOff() throws Exception {
        serve();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Two seconds of the looper's clock let the home screen finish its startup work before its
        // rows are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The home screen's Buddy row opens the buddy screen on its list.
        ViewGroup sections = main.findViewById(R.id.we_sections);
        View buddyRow = null;
        // The touchable views are scanned for a title of "Buddy"; if more than one matched, the
        // last would win.
        for (View view : sections.getTouchables()) {
            TextView title = view.findViewById(R.id.fa_row_title);
            if (title != null && title.getText().toString().equals("Buddy")) {
                buddyRow = view;
            }
        }
        buddyRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FmenuMainFragment screen = (FmenuMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        TabLayout tabs = screen.requireView().findViewById(R.id.tabs);
        assertEquals("Buddies", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ListView list = screen.getBuddyList().getBuddyListView().findViewById(R.id.content_panel);
        // Both served buddies must be listed before rows can be read, and the list stays hidden
        // until they are.
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);

        // The free buddy was downloaded as the list showed; the paid one waits for a purchase.
        assertTrue(buddyFile("cat").exists());
        assertFalse(buddyFile("dog").exists());
        // The downloaded free buddy shows ico_trans as its action; the paid one shows menu_buy.
        assertEquals(R.drawable.ico_trans, action(list, "Cat"));
        assertEquals(R.drawable.menu_buy, action(list, "Dog"));

        // A tap on the paid one offers the purchase; the billing answers unpaid, so it stays locked.
        tap(list, "Dog");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.buddy_locked), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Its buttons can be read: their text is not the colour of the dialog's background.
        TypedValue background = new TypedValue();
        offer.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // The positive button's text colour must differ from the theme's colorBackground,
        // otherwise the button could not be read.
        assertNotEquals(background.data, offer.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The purchase goes to billing, whose answer is that nothing was bought, so the row keeps
        // menu_buy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.menu_buy, action(list, "Dog"));
        // The default "none" coming back shows no buddy was selected.
        assertEquals("none", Preferences.get(app, "Buddy").getString("selectedId", "none"));

        // A tap on the free one selects it and switches the buddy service to it: it is on screen.
        tap(list, "Cat");
        // The selected buddy's row shows a tick, and the selection is written to the "Buddy"
        // store.
        assertEquals(R.drawable.icon_tick, action(list, "Cat"));
        assertEquals("cat", Preferences.get(app, "Buddy").getString("selectedId", "none"));
        Intent switchBuddy = nextBuddyCommand();
        assertEquals("SwitchBuddy", switchBuddy.getStringExtra("Command"));
        // The recorded SwitchBuddy intent is replayed into a new service, which must then put the
        // chosen buddy on screen.
        ServiceController<AliveService> buddyService = Robolectric.buildService(AliveService.class, switchBuddy).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View buddy = buddyService.get().getBuddy().getBuddyView();
        assertNotNull(buddy.getParent());
        assertEquals(View.VISIBLE, buddy.getVisibility());

        // The settings tab's "Enable buddy" turns it off: the "Buddy" store keeps it and the buddy goes.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        PrefsFragment settings = (PrefsFragment) screen.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrefsFragment).findFirst().get();
        RecyclerView rows = settings.getListView();
        // The RecyclerView's row for "buddy_enabled" is found through the adapter's position for
        // that preference.
        int enabled = ((PreferenceGroupAdapter) rows.getAdapter()).getPreferenceAdapterPosition(settings.findPreference("buddy_enabled"));
        View enable = rows.findViewHolderForAdapterPosition(enabled).itemView;
        assertEquals("Enable buddy", ((TextView) enable.findViewById(android.R.id.title)).getText().toString());
        enable.performClick();
        // The store is written asynchronously, so the test waits for false before replaying the
        // command the change sent.
        await(() -> !Preferences.get(app, "Buddy").getBoolean("buddy_enabled", true));
        buddyService.withIntent(nextBuddyCommand()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The command hides the buddy and then stops the service after its delay.
        assertEquals(View.GONE, buddy.getVisibility());
        assertTrue(shadowOf(buddyService.get()).isStoppedBySelf());
    }

    @Test
    public void aBuddyTheServerRefusesLosesItsStaleFileQuietlyWhileAFailedRequestWarns() throws Exception {
        BuddyListItem ghost = new BuddyListItem("ghost", "Ghost", "flapps.alive.ghost", "bottomer1", false, true, null);
        BuddyListController list = buddyList(ghost);
        File stale = buddyFile("ghost");
        stale.getParentFile().mkdirs();
        // Three bytes stand for a stale archive left from an earlier download.
        Files.write(stale.toPath(), new byte[] {1, 2, 3});

        // The list's download step for an unknown buddy: the server answers 400.
        new SwitchRunnable(list, new ArrayList<>(List.of(ghost)), (byte) 19).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The server's 400 answer deletes the stale file and marks the buddy not downloaded,
        // without any toast.
        assertFalse(stale.exists());
        assertFalse(ghost.getDownloaded());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A list timestamp too short to sign the request fails the download.
        new PreferencesEditor(Preferences.get(app, "Buddy")).putLong(1234L, "listLoadedTimestamp").save(true);
        new SwitchRunnable(list, new ArrayList<>(List.of(ghost)), (byte) 19).run();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed request, unlike the server's refusal, shows a toast.
        assertEquals("Downloading buddy failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endTurnsTheBuddyOffInBothStoresAndLaterCommandsStop() {
        new PreferencesEditor(Preferences.get(app, "Buddy")).putString("selectedId", "cat").save(true);
        // End writes buddy_enabled false to both the "Buddy" and "Settings" stores, even with no
        // buddy on screen.
        start("End");
        assertFalse(Preferences.get(app, "Buddy").getBoolean("buddy_enabled", true));
        assertFalse(Preferences.get(app, "Settings").getBoolean("buddy_enabled", true));

        start("Start");
        // No toast means Start did not try to load an archive once the buddy was turned off; none
        // exists, so a load would have failed with a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aBottomerScriptFallsToTheBottomEdgeThenStands() throws Exception {
        AliveScript script = AliveImpls.INSTANCE.findImplementation(new JSONObject(CODE));
        // The scale comes from the script's scale field, here 2.
        assertEquals(2f, AliveImpls.INSTANCE.findScale(new JSONObject(CODE)), 0f);
        AliveState state = new AliveState(100f, 300f, 50f, 50f, 1f, 1f, 1f, 1f, 0f, 1000f, 2000f, 1f, new AliveFlip(false));
        List<AliveFutureAction> actions = new ArrayList<>();

        // A normal step queues two actions: the fall phase first, then the stand phase.
        script.computeNextStep(actions, state, 1f, AliveStepType.NORMAL);
        assertEquals(2, actions.size());
        AliveAction fall = actions.get(0).process(state);
        assertEquals("fall", fall.getPhase().getType());
        assertEquals("stand", actions.get(1).process(state).getPhase().getType());

        actions.clear();
        // A dragging step takes its phase from the script's dragging entry instead of the weighted
        // list.
        script.computeNextStep(actions, state, 1f, AliveStepType.DRAGGING);
        assertEquals("drag", actions.get(0).process(state).getPhase().getType());
    }
}
