/*
 * Loads a banner through AdBanner.load into a plain LinearLayout and follows its whole life. The
 * callback hands back an AdHolder at once and one child view is added. Once the main looper idles
 * with no ad, the container is hidden, and dispose removes the child again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Test
    public void bannerWithoutAnAdHidesItsContainerAndCanBeDisposed() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        AtomicReference<AdHolder> handle = new AtomicReference<>();

        // The callback is a Kotlin Function1, so the lambda must return Unit.INSTANCE, and the
        // AtomicReference carries the holder out of it for the later dispose.
        AdBanner.load(context, 1523899955079L, container, false, (Function1<Object, Unit>) holder -> {
            handle.set((AdHolder) holder);
            return Unit.INSTANCE;
        });
        assertNotNull(handle.get());
        assertEquals(1, container.getChildCount());

        // The ad service answers on the main looper: no fill, so the banner area is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());

        handle.get().dispose();
        assertEquals(0, container.getChildCount());
    }
}
