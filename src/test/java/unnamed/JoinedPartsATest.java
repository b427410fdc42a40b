/*
 * Robolectric tests that drive floating windows, main-screen fragments and a music queue through
 * their own click, seek and menu hooks, then check the settings, stored preferences and window
 * lists that result. setUp drops the static stores through FreshProcess and empties the three
 * static ActivesPanel lists, so no test sees windows or settings left by another. open starts
 * FloatingService with an APPID extra and reuses one service controller for every window in a
 * test. It returns the window added last. find locates a view by type and predicate where ids
 * repeat, and idle advances the fake main-looper clock so posted and delayed work runs before each
 * assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/** Parts the first commit wrote that nothing used, as the program now runs them. */
@RunWith(RobolectricTestRunner.class)
public class JoinedPartsATest {

    /**
     * Robolectric's application, used as the context for intents, string lookups and preference
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the first open in a test; later opens redeliver a new intent to this same
     * controller instead of building a second service.
     */
    private ServiceController<FloatingService> service;

    @Before
    public void setUp() {
        // The stores are statics and outlive a test's sandbox, so they are dropped first; the
        // ActivesPanel lists are static too and would otherwise still hold windows from an earlier
        // test.
        FreshProcess.stores();
        ActivesPanel.windows.clear();
        ActivesPanel.pendingWindows.clear();
        ActivesPanel.hiddenWindows.clear();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of fake time, delayed posts
        // included, not only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens an app as its launchers do, past the first run; gives back its window. */
    private FloatingWindow open(String appId) {
        // Makes the shadowed Settings.canDrawOverlays report true while the service handles the
        // command.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, FloatingService.class).putExtra("APPID", appId);
        if (service == null) {
            // The first open builds and creates the service with this intent; create runs once per
            // test.
            service = Robolectric.buildService(FloatingService.class, intent).create();
        } else {
            service.withIntent(intent);
        }
        // Set on every open, after create and right before the start command, so the folder reads
        // as ready whenever a command is handled.
        StorageUtils.cachedStatus = FolderStatus.READY;
        service.startCommand(0, 1);
        idle();
        // Assumes the command appended its window at the end of the static list; throws
        // IndexOutOfBoundsException if no window opened, and ClassCastException if the last entry
        // is not a FloatingWindow.
        return (FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1);
    }

    /**
     * Depth-first, pre-order search that returns the first match in child order, or null. A group
     * is tested before its children, and findViewById searches a whole subtree. So with a
     * predicate like the transparency row's, the match is the outermost group whose first fa_title
     * descendant carries the text.
     */
    private static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> match) {
        if (type.isInstance(view) && match.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void allAppsMinimizeAllTucksTheWindowsAwayAndClosesItself() {
        // Notes opens first so there is a window for minimize-all to hide; allapps opens second
        // and so is the window open returns.
        FloatingWindow notes = open("notes");
        FloatingWindow all = open("allapps");
        assertTrue(all.config.app instanceof AllAppsView);

        all.rootView.findViewById(R.id.app1_minimize_all).performClick();
        // Lets the hide and the close, which may be posted, run before the checks.
        idle();

        assertTrue(notes.hidden);
        assertFalse(ActivesPanel.windows.contains(all));
    }

    @Test
    public void allAppsFloatingIconSwitchTurnsTheIconOffAndStoresIt() {
        FloatingWindow all = open("allapps");
        // True here because setUp dropped the settings singleton, so this is the fresh value.
        assertTrue(AppSettings.getInstance().quickLaunchEnabled);

        all.rootView.findViewById(R.id.app1_qli).performClick();

        assertFalse(AppSettings.getInstance().quickLaunchEnabled);
        // getBoolean defaults to true, so this passes only if false was actually written to the
        // Settings store, not just changed in memory.
        assertFalse(Preferences.get(app, "Settings").getBoolean("qlaunch_enabled", true));
    }

    @Test
    public void homeScreenComesBackAtItsScrollPosition() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        WelcomeFragment home = main.welcomeFragment;
        // A 40-pixel scroll made before leaving the home screen; it must survive the switch away
        // and back.
        home.rootView.scrollTo(0, 40);
        View before = home.rootView;

        main.showFragment(FreeformFragment.class);
        idle();
        main.showFragment(WelcomeFragment.class);
        idle();

        // A different root view shows the home screen rebuilt its view, so the 40 below must come
        // from restored state rather than the old view.
        assertNotEquals(before, home.rootView);
        assertEquals(40, home.rootView.getScrollY());
    }

    @Test
    public void quickLaunchTransparencySliderReachesTheSettings() {
        // The screen binds the floating service (its messenger).
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatingService.class), new Binder());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        main.showFragment(FMenuFragment.class);
        idle();
        // The screen's content fragment is expected to hold the quick-launch settings as its first
        // child fragment.
        Fragment icon = main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments().get(0);
        assertTrue(icon instanceof QuickLaunchSettingsFragment);
        // The settings rows share the fa_title and fa_seekbar ids, so the row is found by its
        // title text.
        String title = app.getString(R.string.settings_qlaunch_transparency);
        View row = find(icon.getView(), ViewGroup.class, g -> g.findViewById(R.id.fa_title) != null
                && title.contentEquals(((TextView) g.findViewById(R.id.fa_title)).getText()));

        ((SeekBar) row.findViewById(R.id.fa_seekbar)).setProgress(40);

        assertEquals(40, AppSettings.getInstance().launcherOpacity);
        // The default is 0, so only a stored 40 passes.
        assertEquals(40, Preferences.get(app, "Settings").getInt("qlaunch_transparency", 0));
    }

    @Test
    public void musicQueueRowPlaysItsTrack() throws Exception {
        // Every data source gets a 60 000 ms duration and no preparation delay, so the shadow
        // player can prepare the files below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Eight arbitrary bytes each; the provider above supplies the media info, so the contents
        // are never read as audio.
        File a = MediaAppsTest.file("music/a.mp3", new byte[8]);
        File b = MediaAppsTest.file("music/b.mp3", new byte[8]);
        MusicPlayerWindow w = MediaAppsTest.open(MusicPlayerWindow.class, "music_player", a.getPath());
        MediaAppsTest.waitForSource(w, "a.mp3");
        // A menu item of type 9 with id 0, which the test expects to open a media chooser panel,
        // the newest one fetched below.
        MenuItem4 add = new MenuItem4(9, "");
        add.id = 0;
        w.processContextMenu(add);
        // Picks b.mp3 in that chooser; the test then expects it queued after a.mp3, at position 1.
        new ClickAction(MediaAppsTest.newest(MediaChooserPanel.class).listController, new BucketItem("b.mp3", b.getPath(), 2L, 0L, 8L, 0), (byte) 20).onClick(null);
        idle();

        RecyclerView list = w.playlistView.getRecyclerView();
        // Position 1 is b.mp3's row; tapping it must move the current index there and switch the
        // source.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, w.currentIndex);
        MediaAppsTest.waitForSource(w, "b.mp3");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured by its size
    public void themeEditorResizesTheColourHandlesWhenTheTextSizeChanges() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        main.showFragment(ThemeEditorFragment.class);
        idle();
        ThemeEditorFragment editor = (ThemeEditorFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Handle height before the text size changes, kept to show the change had an effect.
        int before = editor.getHandleTop().getLayoutParams().height;
        // The seekbars carry no distinct ids here, so the test picks the one whose change listener
        // is an OpacityListener of kind 0.
        SeekBar normal = find(editor.getView(), SeekBar.class, s -> shadowOf(s).getOnSeekBarChangeListener() instanceof OpacityListener
                && ((OpacityListener) shadowOf(s).getOnSeekBarChangeListener()).getKind() == 0);

        normal.setProgress(0);
        idle();

        View name = editor.item1.findViewById(R.id.app1_name2);
        // Top offset of the name view plus three quarters of its height, rounded down by integer
        // division; an offset of 100 and a height of 40 give 100 + 30 = 130.
        int expected = ThemeEditorFragment.getTopOffset(name) + name.getHeight() * 3 / 4;
        // Ensures the new text size really moves the handle, so the equality below is not met by
        // the old height.
        assertNotEquals(before, expected);
        assertEquals(expected, editor.getHandleTop().getLayoutParams().height);
    }
}
