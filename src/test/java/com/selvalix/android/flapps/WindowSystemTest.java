/*
 * Robolectric tests of the floating window system: each test starts FloatingService with APPID and
 * APPDATA extras, as the app's launchers do, and checks the FloatingWindow objects held in
 * ActivesPanel.windows, their position, size, layout params, hidden, removed and maximized flags
 * and attachment, along with the activities and services the service asks for. setUp clears static
 * stores and the panel's window lists so each test begins as a new process; start reuses one
 * ServiceController while FloatingService's instance lives. press feeds synthetic touch sequences
 * to a window's root view, and choose taps context-menu entries by type and id.
 */
package com.selvalix.android.flapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import com.selvalix.android.flapps.activities.ActivityTutorial;
import com.selvalix.android.flapps.activities.QLPermission;

import unnamed.ActivesPanel;
import unnamed.AllAppsView;
import unnamed.LauncherOverlay;
import unnamed.MenuItem4;
import unnamed.WindowMenuAdapter;
import unnamed.AppSettings;
import unnamed.FloatingWindow;
import unnamed.FolderStatus;
import unnamed.FreshProcess;
import unnamed.ItemClickListener;
import unnamed.Preferences;
import unnamed.PreferencesEditor;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class WindowSystemTest {

    /**
     * Controller shared by the start calls within one test; set to null in setUp so each test
     * creates its own service.
     */
    static ServiceController<FloatingService> service;

    @Before
    public void setUp() {
        // Static state of the app outlives a test's sandbox: start each test as a fresh process would.
        service = null;
        // Windows left in these static lists by an earlier test would break the window counts
        // asserted below.
        FreshProcess.stores();
        ActivesPanel.windows.clear();
        ActivesPanel.pendingWindows.clear();
        ActivesPanel.hiddenWindows.clear();
    }

    /** Starts FloatingService with APPID/APPDATA as the app's launchers do; folderReady: past the first run. */
    static void start(String appId, String data, boolean folderReady) {
        // Carries the APPID and APPDATA extras the service reads for each command.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingService.class)
                .putExtra("APPID", appId).putExtra("APPDATA", data);
        // A new controller is built only when none exists or FloatingService's instance is gone;
        // otherwise the intent goes to the running service, as a further command does on a device.
        if (service == null || FloatingService.Companion.getInstance() == null) {
            service = Robolectric.buildService(FloatingService.class, intent).create();
        } else {
            service.withIntent(intent);
        }
        // The data folder the tutorial's folder choice leaves tested READY (onCreate's reload clears it).
        StorageUtils.cachedStatus = folderReady ? FolderStatus.READY : null;
        // Every command uses start id 1; idle then runs the work the command posted, such as
        // adding a window.
        service.startCommand(0, 1);
        idle();
    }

    static FloatingWindow open(String appId, String data) {
        ShadowSettings.setCanDrawOverlays(true);
        // Grants the overlay permission and a ready folder, then returns the last entry of
        // ActivesPanel.windows; for a single-window app already open that is its existing window.
        start(appId, data, true);
        return (FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1);
    }

    /** The texts shown in a view tree, joined by newlines. */
    public static String texts(View view) {
        // Depth-first: a visible TextView adds its text, even an empty one, plus a newline;
        // children of a ViewGroup are visited whatever the group's own visibility.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static void idle() {
        // Runs the tasks due now without moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A press on a view of the window, moved by dx, dy, then lifted; raw points as on a screen with the window at its params' x, y. */
    static void press(FloatingWindow window, View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates. Example: a 100 by 40 view at (10, 20) gives
        // (60, 40); with params x 300, y 500 and dx 40, dy 30, DOWN is raw (360, 540) and MOVE and
        // UP raw (400, 570), local (100, 70).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // No offset gives DOWN then UP, a tap; any offset adds a MOVE between them, a drag.
        int[] actions = dx == 0 && dy == 0 ? new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}
                : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            // DOWN stays at the centre; MOVE and UP carry the full offset.
            float mx = action == MotionEvent.ACTION_DOWN ? 0 : dx, my = action == MotionEvent.ACTION_DOWN ? 0 : dy;
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, window.primaryLayoutParams.x + x + mx, window.primaryLayoutParams.y + y + my, 0);
            // obtain sets raw and local alike to the screen point; setLocation shifts only the
            // local coordinates, so getRawX and getRawY keep the screen point the window's drag
            // code can compare.
            event.setLocation(x + mx, y + my);
            // Events go straight to the root view; idling after each one lets posted handlers,
            // such as double-tap timing, run before the next.
            window.rootView.dispatchTouchEvent(event);
            idle();
        }
    }

    @Test
    public void anIntentToTheServiceOpensAWindow() {
        FloatingWindow window = open("notes", null);
        assertEquals(1, ActivesPanel.windows.size());
        assertEquals("notes", window.config.app.getHeader().getAppId());
        assertTrue(window.addedToManager);
        assertTrue(window.rootView.isAttachedToWindow());
        assertEquals(window.config.title, ((TextView) window.rootView.findViewById(R.id.window_header_title)).getText().toString());
        // Foreground with the main notification, and the Messenger bound.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertNotNull(new Messenger(service.get().onBind(new Intent())));
    }

    @Test
    public void dragMovesResizeGripResizesAndDoubleTapMaximizes() {
        FloatingWindow window = open("notes", null);
        // Captured before any gesture so each expectation is relative to the opening geometry.
        int x = window.posX, y = window.posY, w = window.width, h = window.height;
        // The title is the header's free part (its buttons take their own taps).
        View title = window.rootView.findViewById(R.id.window_header_title);
        press(window, title, 40, 30);
        assertEquals(x + 40, window.posX);
        assertEquals(y + 30, window.posY);

        // Dragging the resize grip by 50, 20 grows the size and the layout params' width by the
        // same amounts.
        press(window, window.rootView.findViewById(R.id.window_resize), 50, 20);
        assertEquals(w + 50, window.width);
        assertEquals(h + 20, window.height);
        assertEquals(w + 50, window.primaryLayoutParams.width);

        // Double tap on the header maximizes, another (where the header now is) restores.
        press(window, title, 0, 0);
        // Two taps with no movement make a double tap; maximized, the params width is -1,
        // MATCH_PARENT.
        press(window, title, 0, 0);
        assertTrue(window.maximized);
        assertEquals(-1, window.primaryLayoutParams.width);
        press(window, title, 0, 0);
        press(window, title, 0, 0);
        assertFalse(window.maximized);
        // Restoring returns the position and width from before maximizing, including the earlier
        // drag and resize.
        assertEquals(x + 40, window.primaryLayoutParams.x);
        assertEquals(w + 50, window.primaryLayoutParams.width);
    }

    @Test
    public void minimizeAndCloseButtonsHideAndRemoveTheWindow() {
        FloatingWindow window = open("notes", null);
        // Minimizing hides the window but keeps it counted; closing removes it from the list and
        // detaches its view.
        window.rootView.findViewById(R.id.window_minimize).performClick();
        idle();
        assertTrue(window.hidden);
        assertEquals(1, ActivesPanel.countWindows());
        window.show();
        idle();
        assertFalse(window.hidden);
        window.rootView.findViewById(R.id.window_close).performClick();
        idle();
        assertTrue(window.removed);
        assertEquals(0, ActivesPanel.windows.size());
        assertFalse(window.rootView.isAttachedToWindow());
    }

    @Test
    public void aWindowShownDuringItsMinimizeAnimationStaysWhereItWas() {
        FloatingWindow window = open("notes", null);
        int x = window.posX;
        // Shown again while its minimize animation runs, before it is parked off screen.
        window.tuckAside();
        // show runs right after tuckAside, before the looper idles, so the minimize animation is
        // still pending.
        window.show();
        idle();
        assertEquals(x, window.posX);
        assertEquals(x, window.primaryLayoutParams.x);
    }

    @Test
    public void theWindowMenuSavesSizeAndPositionForTheNextWindow() {
        FloatingWindow window = open("notes", null);
        // Position set directly, so the saved values are known.
        window.posX = 100;
        window.posY = 200;
        window.contextMenu.show(0, 0, window.height);
        // The visible items, in order; find "Save size" and "Save position" by type.
        for (int i = 0; i < window.contextMenu.countVisibleItems(); i++) {
            int type = window.contextMenu.getVisibleItem(i).type;
            // Taps the entries of type 10, and of type 12 with id 99901, which the comment above
            // names as the save items.
            if (type == 10 || (type == 12 && window.contextMenu.getVisibleItem(i).id == 99901)) {
                ItemClickListener.onWindowMenuItem(window.contextMenu, i);
            }
        }
        Preferences prefs = Preferences.get(RuntimeEnvironment.getApplication(), "General");
        // The position is stored in "General" under keys prefixed by the app id.
        assertTrue(prefs.getInt("notes_x", -1) > 0);
        window.close();
        FloatingWindow again = open("notes", null);
        // A new window of the same app opens at the saved position, within 2 px, and with the
        // first window's width.
        assertEquals(100, again.posX, 2);
        assertEquals(200, again.posY, 2);
        assertEquals(window.width, again.width);
    }

    @Test
    public void firstRunGoesToTheTutorialAndNoOverlayPermissionToQLPermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // folderReady false stands for the first run: the service opens the tutorial and passes
        // APPID and APPDATA through.
        start("notes", "notes/a.txt", false);
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityTutorial.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("notes", tutorial.getStringExtra("APPID"));
        assertEquals("notes/a.txt", tutorial.getStringExtra("APPDATA"));

        ShadowSettings.setCanDrawOverlays(false);
        // With a ready folder but no overlay permission, QLPermission is opened for the overlay
        // and no window is added.
        start("notes", "notes/a.txt", true);
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(QLPermission.class.getName(), permission.getComponent().getClassName());
        assertEquals("PermissionOverlay", permission.getStringExtra("PERMISSION"));
        assertEquals("notes", permission.getStringExtra("APPID"));
        assertEquals(0, ActivesPanel.windows.size());
    }

    @Test
    public void aSecondLaunchOfASingleWindowAppBringsItsWindowBack() {
        FloatingWindow window = open("notes", null);
        // The hidden window is brought back by a second launch instead of a second window being
        // added.
        window.tuckAside();
        idle();
        assertTrue(window.hidden);
        assertEquals(window, open("notes", null));
        assertEquals(1, ActivesPanel.windows.size());
        assertFalse(window.hidden);
    }

    @Test
    public void floatingIconOpensAllAppsAndTheBadgeOpensTheActives() {
        Application app = RuntimeEnvironment.getApplication();
        FloatingWindow notes = open("notes", null);
        // The floating launcher icon is kept in a static field of FloatingService.
        LauncherOverlay icon = FloatingService.floatingIcon;
        assertTrue(icon.launcherView.isAttachedToWindow());
        FloatingWindow clipboard = open("clipboard", null);
        // Minimized into a bubble (the default), or, with bubbles off, counted on the badge.
        notes.tuckAside();
        idle();
        assertTrue(notes.bubble.bubbleView.isAttachedToWindow());
        notes.show();
        // Bubbles are turned off and AppSettings.instance cleared so later reads reflect the
        // changed preference.
        new PreferencesEditor(Preferences.get(app, "Settings")).putBoolean("minicon_bubbles", false).save(false);
        AppSettings.instance = null;
        notes.tuckAside();
        clipboard.tuckAside();
        idle();
        assertTrue(icon.notifyView.isAttachedToWindow());
        // With bubbles off, the two tucked windows show as a count of 2 on the badge.
        assertEquals("2", ((TextView) icon.notifyView.findViewById(R.id.notify_count)).getText().toString());
        // The badge sends the service APPID "actives"; the launcher icon sends "allapps".
        icon.notifyView.performClick();
        assertEquals("actives", lastStartedAppId());

        icon.launcherView.performClick();
        String appId = lastStartedAppId();
        assertEquals("allapps", appId);
        FloatingWindow all = open(appId, null);
        assertTrue(all.config.app instanceof AllAppsView);
        assertTrue(all.rootView.isAttachedToWindow());
    }

    @Test
    public void activesListsTheWindowsAndTheToolsMinimizeRestoreAndCloseAll() {
        FloatingWindow notes = open("notes", null);
        FloatingWindow actives = open("actives", null);
        assertTrue(actives.config.app instanceof ActivesPanel);
        assertTrue(actives.rootView.isAttachedToWindow());

        // process_tool commands named by APPDATA: after minimizeAll the window is hidden, after
        // 02_restoreAll shown, and after 03_restoreAll the window list is empty.
        start("process_tool", "01_minimizeAll", true);
        assertTrue(notes.hidden);
        start("process_tool", "02_restoreAll", true);
        assertFalse(notes.hidden);
        start("process_tool", "03_restoreAll", true);
        assertEquals(0, ActivesPanel.windows.size());
    }

    @Test
    public void theWindowMenuSnapsChangesTheBorderAndTheOpacity() {
        FloatingWindow window = open("clipboard", null);
        window.rootView.findViewById(R.id.window_settings).performClick();
        idle();
        WindowMenuAdapter menu = window.contextMenu;
        assertTrue(menu.shown);
        assertTrue(menu.view.isAttachedToWindow());
        ((SeekBar) menu.view.findViewById(R.id.menu_trans)).setProgress(30);
        assertEquals(50, window.opacityPercent);

        // The type 4 entry places the window at the top, full screen width.
        choose(menu, 4, -1);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(0, window.primaryLayoutParams.y);
        assertEquals(screen.widthPixels, window.primaryLayoutParams.width);
        // Type 16 with id 1 collapses the header to its minimal form; id 2 shows the full header
        // again.
        choose(menu, 16, 1);
        assertTrue(window.headerCollapsed);
        assertEquals(View.VISIBLE, window.rootView.findViewById(R.id.window_header_min).getVisibility());
        choose(menu, 16, 2);
        assertFalse(window.headerCollapsed);
        assertEquals(View.VISIBLE, window.rootView.findViewById(R.id.window_header).getVisibility());
    }

    static String lastStartedAppId() {
        String appId = null;
        // Drains the whole started-service queue, keeping the last APPID seen; intents without
        // APPID are skipped, and null is returned when none had one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.hasExtra("APPID")) {
                appId = next.getStringExtra("APPID");
            }
        }
        return appId;
    }

    /** Taps the visible menu entry of this type (and id, unless -1). */
    static void choose(WindowMenuAdapter menu, int type, int id) {
        // Taps only the first matching visible entry, then idles so its effect is applied; no
        // match throws AssertionError, failing the test.
        for (int i = 0; i < menu.countVisibleItems(); i++) {
            MenuItem4 item = menu.getVisibleItem(i);
            if (item.type == type && (id == -1 || item.id == id)) {
                ItemClickListener.onWindowMenuItem(menu, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + type + "/" + id);
    }
}

