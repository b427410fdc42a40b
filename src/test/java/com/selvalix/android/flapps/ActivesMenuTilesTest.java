/*
 * Robolectric tests for the actives panel, the maximize header button, and the floating menu with
 * its toggle and handle. Each test opens windows through the static WindowSystemTest helpers.
 * Settings are changed by writing the "Settings" preferences before a window opens. Where settings
 * were already loaded, AppSettings.instance is cleared so the next read sees the change.
 */
package com.selvalix.android.flapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import org.robolectric.RuntimeEnvironment;

import unnamed.ActivesPanel;
import unnamed.AppSettings;
import unnamed.Preferences;
import unnamed.PreferencesEditor;
import unnamed.FloatingHandle;
import unnamed.FloatingMenu;
import unnamed.FloatingWindow;
import unnamed.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class ActivesMenuTilesTest {

    @Before
    public void setUp() {
        // A WindowSystemTest instance is made only to run its setUp; its other helpers are called
        // statically below.
        new WindowSystemTest().setUp();
        ShadowLog.stream = System.out;
    }

    @Test
    public void activesListsTheOpenWindowsAndARowTapBringsOneBack() throws Exception {
        FloatingWindow notes = WindowSystemTest.open("notes", null);
        WindowSystemTest.open("clipboard", null);
        FloatingWindow all = WindowSystemTest.open("allapps", null);
        // Notes is tucked aside before actives opens. The panel then shows two rows, Notes and
        // Clipboard, so neither the all-apps nor the actives window is listed.
        notes.tuckAside();
        FloatingWindow actives = WindowSystemTest.open("actives", null);
        // The panel and the all-apps tabs fill in as the main looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = ((ActivesPanel) actives.config.app).listView;
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", WindowSystemTest.texts(list.getChildAt(0)).trim());
        assertEquals("Clipboard", WindowSystemTest.texts(list.getChildAt(1)).trim());
        assertTrue(notes.hidden);
        // The all-apps window's first tab filled its own grid once its load was done.
        ThreadPools.singleThreadExecutor.submit(() -> { }).get();
        WindowSystemTest.idle();
        GridView grid = all.rootView.findViewById(R.id.app_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.getAdapter().getCount() > 10);

        // Row 0 is Notes, so this tap should un-hide the tucked window.
        list.getChildAt(0).performClick();
        WindowSystemTest.idle();
        assertFalse(notes.hidden);
        // "Close after selection" is on by default.
        assertTrue(actives.removed);
    }

    @Test
    public void theMaximiseIconSettingShowsTheHeaderButtonThatMaximizes() {
        FloatingWindow plain = WindowSystemTest.open("notes", null);
        assertEquals(View.GONE, plain.rootView.findViewById(R.id.window_maximize).getVisibility());
        plain.close();
        WindowSystemTest.idle();
        // The preference is written after the first window has closed, and the cached AppSettings
        // is dropped, so the next open reads winset_maxicon again.
        new PreferencesEditor(Preferences.get(RuntimeEnvironment.getApplication(), "Settings")).putBoolean("winset_maxicon", true).save(false);
        AppSettings.instance = null;
        FloatingWindow window = WindowSystemTest.open("notes", null);
        View button = window.rootView.findViewById(R.id.window_maximize);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        WindowSystemTest.idle();
        assertTrue(window.maximized);
    }

    @Test
    public void theFloatingMenuOpensAndItsEntryOpensItsApp() throws Exception {
        WindowSystemTest.open("notes", null);
        WindowSystemTest.start("fmenu", null, true);
        FloatingMenu menu = FloatingService.Companion.getFloatingMenu();
        assertTrue(menu.getOpened());
        assertTrue(menu.getLinearLayout().isAttachedToWindow());
        // The saved entries load in the background (the defaults on a first run).
        for (int i = 0; i < 100 && menu.getItems().isEmpty(); i++) {
            Thread.sleep(50);
            WindowSystemTest.idle();
        }
        ListView list = (ListView) menu.getAbsListView();
        // The ListView creates its children only after measure and layout; 2000 px tall leaves
        // room for the rows the test reads.
        list.measure(0, 0);
        list.layout(0, 0, 300, 2000);
        assertEquals("Note", WindowSystemTest.texts(list.getChildAt(1)).trim());
        list.getChildAt(1).performClick();
        // The click only requests the app; the test then opens the requested id itself to check
        // the window that results.
        String appId = WindowSystemTest.lastStartedAppId();
        assertEquals("quicknote", appId);
        FloatingWindow note = WindowSystemTest.open(appId, null);
        assertEquals("quicknote", note.config.app.getHeader().getAppId());
    }

    @Test
    public void turningTheMenuOnLeavesATurnedOffFloatingIconOff() {
        // The floating icon and the menu both start off, so turning the menu on must not bring the
        // icon back.
        new PreferencesEditor(Preferences.get(RuntimeEnvironment.getApplication(), "Settings"))
                .putBoolean("qlaunch_enabled", false).putBoolean("fmenu_enabled", false).save(false);
        WindowSystemTest.open("notes", null);

        WindowSystemTest.start("toggle_fmenu", null, true);

        assertTrue(AppSettings.getInstance().floatingMenuEnabled);
        assertFalse(FloatingService.floatingIcon.launcherView.isAttachedToWindow());
    }

    @Test
    public void withTheButtonOpenerATapOnTheHandleOpensTheMenu() {
        new PreferencesEditor(Preferences.get(RuntimeEnvironment.getApplication(), "Settings")).putString("fmenu_opener", "button").save(false);
        WindowSystemTest.open("notes", null);
        FloatingHandle handle = FloatingService.Companion.getFloatingMenu().getMenuWindow();
        assertTrue(handle.getHandleView().isAttachedToWindow());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and then an up at the same point (5,5), with no movement in between, is
            // delivered as a tap.
            handle.getHandleView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        assertEquals("fmenu", WindowSystemTest.lastStartedAppId());
    }
}
