package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wrappedContextResolvesTheMaterialPrimaryColour() {
        Context context = ThemeUtils.wrapContext(RuntimeEnvironment.getApplication());
        View view = new View(context);
        // Material 3's light baseline primary.
        assertEquals(0xFF6750A4, ThemeUtils.resolveColor(view, R.attr.colorPrimary));
    }

    private static int header(AppWindow window) {
        return ((ColorDrawable) window.getWindow().rootView.findViewById(R.id.window_header).getBackground()).getColor();
    }

    /** Stores the themes as the Themes section and an app's detail screen do, and sends refresh_settings. */
    private void choose(String current, String calculator) {
        PreferencesEditor editor = new PreferencesEditor(Preferences.get(app, "General"));
        editor.putString("CURRENT_THEME", current);
        editor.putString("THEME_calculator", calculator);
        editor.commit();
        Intent refresh = new Intent(app, FloatingService.class).putExtra("APPID", "refresh_settings");
        Robolectric.buildService(FloatingService.class, refresh).create().startCommand(0, 2);
        FileManagerWindowTest.idle();
    }

    @Test
    public void windowsOpenAndRefreshInTheChosenThemeAndAnAppsOwnThemeWins() throws Exception {
        ActivesPanel.windows.clear();
        TestDataFolder.give(app);
        ShadowSettings.setCanDrawOverlays(true);
        int light = AppHelper.createEmptyTheme().getHeaderBackgroundColor();
        int black = AppHelper.createBlackTheme().getHeaderBackgroundColor();
        AppWindow calculator = FileManagerWindowTest.open("calculator", null);
        assertEquals(light, header(calculator));

        choose("sys:black", null);
        assertEquals(black, header(calculator));
        AppWindow clipboard = FileManagerWindowTest.open("clipboard", null);
        assertEquals(black, header(clipboard));
        assertEquals(AppHelper.createBlackTheme().getAppContent(),
                ((ColorDrawable) clipboard.getWindow().rootView.findViewById(R.id.window_content).getBackground()).getColor());

        choose("sys:black", "sys:light");
        assertEquals(light, header(calculator));
        assertEquals(black, header(clipboard));

        choose("sys:light", "sys:default");
        assertEquals(light, header(calculator));
        assertEquals(light, header(clipboard));
    }
}
