/*
 * Checks that clicking the bubbles switch turns minimizing into bubbles off in memory and in the
 * "Settings" store, tells FloatingService through its APPID extra, and gives the icon the off
 * tint. AppSettings must be initialised before its instance is read or written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllAppsSwitchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bubblesSwitchTurnsMinimizingIntoBubblesOffAndTellsTheService() {
        AppSettings.init(app);
        AppSettings.getInstance().minimizeToBubble = true;
        Preferences settings = Preferences.get(app, "Settings");
        ImageView icon = new ImageView(app);

        // The byte passed to ClickAction picks which setting the click toggles; with the setting
        // at true beforehand, one click must leave it false.
        new ClickAction(settings, icon, (byte) 1).onClick(icon);

        assertFalse(AppSettings.getInstance().minimizeToBubble);
        // The default is true, so reading false shows the click wrote the key rather than leaving
        // it absent.
        assertFalse(settings.getBoolean("minicon_bubbles", true));
        // The service is told which switch changed only through the APPID extra of the intent it
        // is started with.
        assertEquals("switch_minicon_type", shadowOf(app).getNextStartedService().getStringExtra("APPID"));
        // The darker tint of a switch that is off.
        assertEquals(new PorterDuffColorFilter(0xAA363636, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
    }
}
