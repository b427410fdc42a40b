/*
 * Tests for the preference store, in which Preferences objects read and write through a
 * PrefsProviderClient backed by versioned files. Separate clients stand in for separate processes,
 * and ShadowBinder's calling pid tells them apart. The tests cover reading after a restart, change
 * notification across processes, reset, writes dropped during a restore, routing of the default
 * preference name, and AppSettings defaults. Each test starts from FreshProcess.stores(), and the
 * @After method waits for the shared client's queued writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * The Robolectric application, set again before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FreshProcess.stores();
    }

    /**
     * An apply() still running when Robolectric resets would reach the provider between the
     * content resolver's reset and the package manager's, and bring it up on this test's files for
     * the next test (AppSettings seeds its defaults with one).
     */
    @After
    public void waitForTheClientsWrites() throws Exception {
        // The client exists only if the test read or wrote through Preferences.get.
        PrefsProviderClient client = PrefsProviderClient.instance;
        if (client != null) {
            // Waits on an empty task queued behind the client's pending writes.
            client.executor.submit(() -> { }).get();
        }
    }

    @Test
    public void savedPreferenceComesBackAfterRestart() {
        // Edits the cached General store, which is served by the shared client.
        PreferencesEditor editor = new PreferencesEditor(Preferences.get(context, "General"));
        editor.putInt(7, "POMODORO_ROUNDS");
        editor.putString("BROWSER_HOMEPAGE", "https://example.org/");
        editor.save(true);

        // A new process: a new client reads the files the provider wrote.
        Preferences again = new Preferences(new PrefsProviderClient(context), "General");
        assertEquals(7, again.getInt("POMODORO_ROUNDS", 0));
        assertEquals("https://example.org/", again.getString("BROWSER_HOMEPAGE", null));
        // A new provider store loads them as well.
        VersionedFileStore store = new VersionedFileStore(new File(context.getFilesDir(), "configs"), System::currentTimeMillis);
        // One save of General leaves it at version 1 in a store that reads the same configs
        // folder.
        assertEquals(1L, (long) (Long) store.getVersions().get("General"));
    }

    @Test
    public void changeReachesAnotherProcessThroughTheProvider() throws Exception {
        // Pid 2 makes this client stand for another process.
        ShadowBinder.setCallingPid(2);
        PrefsProviderClient other = new PrefsProviderClient(context);
        Preferences otherMenu = new Preferences(other, "Menu");
        assertEquals(0, otherMenu.getInt("remaining", 0));
        List<String> changed = new ArrayList<>();
        otherMenu.registerOnSharedPreferenceChangeListener((prefs, key) -> changed.add(key));
        // Waits until this client's queued work, including its listener setup, has run before the
        // other process writes.
        other.executor.submit(() -> { }).get();

        // Back to pid 1, which is the writer.
        ShadowBinder.setCallingPid(1);
        PreferencesEditor editor = new PreferencesEditor(Preferences.get(context, "Menu"));
        editor.putInt(5, "remaining");
        editor.save(false);
        PrefsProviderClient client = PrefsProviderClient.instance;
        // The shared client may be null, so the check comes first; its pending write is drained
        // before the main looper is idled.
        if (client != null) {
            client.executor.submit(() -> { }).get();
        }
        // Change listeners are delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one notification arrives, for the key that changed.
        assertEquals(List.of("remaining"), changed);
        assertEquals(5, otherMenu.getInt("remaining", 0));
    }

    @Test
    public void resetShowsWhatAnotherProcessStored() {
        // Holds on to this object, so the test can show that reset updates it in place.
        Preferences crashes = Preferences.get(context, "Crashes");
        assertFalse(crashes.getBoolean("LAST_CRASH", false));

        // A separate client that writes to the same files.
        PreferencesEditor other = new Preferences(new PrefsProviderClient(context), "Crashes").edit();
        other.putBoolean("LAST_CRASH", true);
        other.save(true);

        Preferences.reset(context, "Crashes");
        // The object cached before the reset now returns the value the other client stored.
        assertTrue(crashes.getBoolean("LAST_CRASH", false));
    }

    @Test
    public void writesDuringARestoreAreDroppedAndTheFilesReadAgain() throws Exception {
        // From here on, writes are dropped until the files are read again.
        Preferences.prepareRestore(context);
        PreferencesEditor editor = Preferences.get(context, "Menu").edit();
        editor.putInt(3, "remaining");
        editor.save(true);

        Preferences.refreshRemotely(context);
        // The dropped write left the stored value at its default, 0.
        assertEquals(0, Preferences.get(context, "Menu").getInt("remaining", 0));
        editor.putInt(4, "remaining");
        editor.save(true);
        // After the refresh, writes take effect again, and a new client reads 4.
        assertEquals(4, new Preferences(new PrefsProviderClient(context), "Menu").getInt("remaining", 0));
    }

    @Test
    public void defaultPreferencesAreTheSettingsStore() {
        // The name Android uses for an app's default shared preferences.
        String defaults = context.getPackageName() + "_preferences";
        // The default name is routed to the very same Settings Preferences object.
        assertSame(Preferences.get(context, "Settings"), PreferencesRouter.wrapPrefs(context, defaults, 0).getSharedPrefs());
        // A "migrate:" prefix is handed to the platform's own implementation, under the name
        // without the prefix.
        SharedPrefsResult migrated = PreferencesRouter.wrapPrefs(context, "migrate:old", 0);
        assertTrue(migrated.isCallSuper());
        assertEquals("old", migrated.getName());
    }

    @Test
    public void appSettingsReadTheirKeysWithDefaults() {
        AppSettings.init(context);
        AppSettings settings = AppSettings.getInstance();
        assertTrue(settings.quickLaunchEnabled);
        assertEquals("swipe", settings.fmenuOpener);
        assertFalse(settings.premium);
        // Initialising the settings also stores the default 60 for qlaunch_size.
        assertEquals(60, Preferences.get(context, "Settings").getInt("qlaunch_size", 0));

        PreferencesEditor editor = Preferences.get(context, "Settings").edit();
        editor.putBoolean("qlaunch_enabled", false).putString("fmenu_position", "right");
        editor.save(true);
        // A second init reads the stored values again, picking up the two that were changed.
        AppSettings.init(context);
        assertFalse(AppSettings.getInstance().quickLaunchEnabled);
        assertEquals("right", AppSettings.getInstance().fmenuPosition);
    }
}
