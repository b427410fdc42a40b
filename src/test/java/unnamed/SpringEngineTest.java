/*
 * Tests a spring animation engine on Robolectric's main looper. FrameClock wraps the
 * Choreographer, and FrameCallback creates springs and steps them on the clock's frames. One test
 * checks that a spring aimed at 100 overshoots, then settles exactly with zero velocity, leaving
 * the system idle with nothing scheduled. The other checks that a fling with no pull toward an end
 * stops where friction ends it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Choreographer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringEngineTest {

    /**
     * JUnit builds a fresh instance per test, so each test gets its own clock and spring system.
     */
    private final FrameClock clock = new FrameClock(Choreographer.getInstance());
    private final FrameCallback system = new FrameCallback(clock);

    @Test
    public void springSettlesAtItsEndValueOnTheLooperClock() {
        SpringAnimator spring = system.createSpring();
        // The test expects this configuration to overshoot past 100 before settling.
        spring.setSpringConfig(Measure.fromMetrics(10.0D, 50.0D));
        // first update seen, highest value seen
        final double[] seen = {-1.0D, 0.0D};
        spring.addListener(new DragListener() {
            @Override
            public void onSpringUpdate(SpringAnimator s) {
                // The -1 start marks "no update yet", so only the first update's value is kept in
                // seen[0].
                if (seen[0] < 0.0D) {
                    seen[0] = s.currentState.first;
                }
                seen[1] = Math.max(seen[1], s.currentState.first);
            }
        });
        spring.setEndValue(100.0D);
        // Setting an end value wakes the system at once, before any frame has run.
        assertFalse(system.idle);

        // Five seconds of looper time drive the Choreographer frames that step the spring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first frame has moved the spring off 0 but not yet halfway to 100.
        assertTrue(seen[0] > 0.0D && seen[0] < 50.0D);
        assertTrue(seen[1] > 100.0D);
        // A zero delta: at rest the spring sits exactly on its end value with zero velocity, not
        // merely close to it.
        assertEquals(100.0D, spring.currentState.first, 0.0D);
        assertEquals(0.0D, spring.currentState.second, 0.0D);
        assertTrue(system.idle);
        // Once settled, no further frame is requested from the clock.
        assertFalse(clock.scheduled);
        assertTrue(system.activeSprings.isEmpty());
    }

    @Test
    public void flingWithoutTensionStopsWhereFrictionEndsIt() {
        SpringAnimator spring = system.createSpring();
        // The first value is 0, which the test name reads as no tension; only the 0.4 friction
        // acts on the initial velocity of 1000.
        spring.setSpringConfig(Measure.of(0.0D, 0.4D));
        spring.setVelocity(1000.0D);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        double stop = spring.currentState.first;
        assertTrue(stop > 0.0D);
        // With no target, the spring's end value is set to the point where it stopped.
        assertEquals(stop, spring.endValue, 0.0D);
        assertTrue(spring.isAtRest());
        assertTrue(system.idle);
    }
}
