/*
 * Robolectric tests of theming. wrapContext must resolve the Material primary colour. Window
 * headers and content must follow the CURRENT_THEME preference once FloatingService gets a
 * refresh_settings command. A theme picked for one app on ActivityAppDetail must override the
 * current theme for that app alone. The choose and pick helpers mirror the settings screen and the
 * detail screen, then replay the command they cause into a built service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityAppDetail;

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

    /**
     * Reads the header's background colour; the cast assumes the header background is a
     * ColorDrawable.
     */
    private static int header(AppWindow window) {
        return ((ColorDrawable) window.getWindow().rootView.findViewById(R.id.window_header).getBackground()).getColor();
    }

    /** Stores the current theme as the Themes section does, and sends refresh_settings. */
    private void choose(String current) {
        // The value is committed before the refresh, so the service reads the new theme when it
        // handles the command.
        PreferencesEditor editor = new PreferencesEditor(Preferences.get(app, "General"));
        editor.putString("CURRENT_THEME", current);
        editor.commit();
        refresh(new Intent(app, FloatingService.class).putExtra("APPID", "refresh_settings"));
    }

    private static void refresh(Intent command) {
        // startId 2; the service is built fresh for each command, and the command is run by hand.
        Robolectric.buildService(FloatingService.class, command).create().startCommand(0, 2);
        FileManagerWindowTest.idle();
    }

    /**
     * Picks the calculator's own theme in the theme list of its detail screen, which first shows
     * the one it has, and hands the command the screen sends to the service.
     */
    private void pick(String shown, String name) throws Exception {
        Intent intent = new Intent(app, ActivityAppDetail.class).putExtra("app", "calculator");
        Activity detail = Robolectric.buildActivity(ActivityAppDetail.class, intent).setup().get();
        Spinner themes = detail.findViewById(R.id.checkb_theme_list);
        // The spinner's selected row may not exist at once, so the test waits for it before
        // reading its text.
        FileManagerWindowTest.await(() -> themes.getSelectedView() != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.checkb_theme_panel).getVisibility());
        assertEquals(shown, ((TextView) themes.getSelectedView()).getText().toString());
        // Empties the queue so that the next start read afterwards is the one the new selection
        // sends.
        while (shadowOf(app).getNextStartedService() != null) {
            // drops the commands the screen sent while opening
        }
        // Selects the entry whose TextEntry text equals the name. With no match nothing is
        // selected, and the assertion below fails.
        for (int i = 0; i < themes.getCount(); i++) {
            if (name.equals(((TextEntry) themes.getItemAtPosition(i)).text)) {
                themes.setSelection(i);
            }
        }
        FileManagerWindowTest.idle();
        assertEquals(name, ((TextView) themes.getSelectedView()).getText().toString());
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("refresh_settings", command.getStringExtra("APPID"));
        // The screen's command is only queued, so it is replayed into the service here.
        refresh(command);
    }

    @Test
    public void windowsOpenAndRefreshInTheChosenThemeAndAnAppsOwnThemeWins() throws Exception {
        // The window list is static, so windows left by earlier tests are removed first.
        ActivesPanel.windows.clear();
        TestDataFolder.give(app);
        ShadowSettings.setCanDrawOverlays(true);
        // The expected colours come from the theme factories, so the test does not depend on their
        // literal values.
        int light = AppHelper.createEmptyTheme().getHeaderBackgroundColor();
        int black = AppHelper.createBlackTheme().getHeaderBackgroundColor();
        AppWindow calculator = FileManagerWindowTest.open("calculator", null);
        assertEquals(light, header(calculator));

        // The windows already open must change on refresh, not only windows opened later.
        choose("sys:black");
        assertEquals(black, header(calculator));
        AppWindow clipboard = FileManagerWindowTest.open("clipboard", null);
        assertEquals(black, header(clipboard));
        // The black theme also sets the content background, not just the header.
        assertEquals(AppHelper.createBlackTheme().getAppContent(),
                ((ColorDrawable) clipboard.getWindow().rootView.findViewById(R.id.window_content).getBackground()).getColor());

        // The calculator's own theme, picked on its detail screen, wins over the current one.
        pick("Default", AppHelper.createEmptyTheme().getName());
        // The calculator returns to the light header while the clipboard stays black, so the
        // per-app choice applies to that app alone.
        assertEquals(light, header(calculator));
        assertEquals(black, header(clipboard));

        // "Default" gives it the current theme again.
        pick(AppHelper.createEmptyTheme().getName(), "Default");
        // After "Default" the calculator follows the current black theme again.
        assertEquals(black, header(calculator));
    }
}
