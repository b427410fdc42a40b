package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.selvalix.android.flapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void wrappedContextResolvesTheMaterialPrimaryColour() {
        Context context = ThemeUtils.wrapContext(RuntimeEnvironment.getApplication());
        View view = new View(context);
        // Material 3's light baseline primary.
        assertEquals(0xFF6750A4, ThemeUtils.resolveColor(view, R.attr.colorPrimary));
    }
}
