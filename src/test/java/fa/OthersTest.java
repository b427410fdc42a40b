/*
 * Checks that the Robolectric context loads the app's own string resources. Then checks that
 * getAccentedDrawable returns a drawable for a resource id, with its alpha set to the given 80 on
 * the 0 to 255 scale.
 */
package fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.drawable.Drawable;



import com.selvalix.android.flapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {

    @Test
    public void accentedDrawableLoadsTheAppsOwnResource() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Floating Apps", context.getString(R.string.app_name));

        Drawable tick = OthersKt.getAccentedDrawable(context, R.drawable.icon_tick, 0xFF00FF00, 80);
        assertNotNull(tick);
        assertEquals(80, tick.getAlpha());
    }
}
