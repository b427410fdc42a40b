package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsProviderClient.instance = null;
        Preferences.cache.clear();
    }

    @Test
    public void savedPreferenceComesBackAfterRestart() {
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
        assertEquals(1L, (long) (Long) store.getVersions().get("General"));
    }

    @Test
    public void changeReachesAnotherProcessThroughTheProvider() throws Exception {
        ShadowBinder.setCallingPid(2);
        PrefsProviderClient other = new PrefsProviderClient(context);
        Preferences otherMenu = new Preferences(other, "Menu");
        assertEquals(0, otherMenu.getInt("remaining", 0));
        List<String> changed = new ArrayList<>();
        otherMenu.registerOnSharedPreferenceChangeListener((prefs, key) -> changed.add(key));
        other.executor.submit(() -> { }).get();

        ShadowBinder.setCallingPid(1);
        PreferencesEditor editor = new PreferencesEditor(Preferences.get(context, "Menu"));
        editor.putInt(5, "remaining");
        editor.save(false);
        PrefsProviderClient.getInstance(context).executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("remaining"), changed);
        assertEquals(5, otherMenu.getInt("remaining", 0));
    }
}
