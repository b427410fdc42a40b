package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The spring system. It keeps the springs it creates, advances the active ones on each frame of
 * its clock and stops the clock once all of them are at rest.
 */
public final class FrameCallback {
    /**
     * Springs are integrated in fixed steps of one millisecond. A frame longer than 64 ms (a
     * stall) is advanced as 64 ms.
     */
    public static final double STEP_SECONDS = 0.001D;
    public static final double MAX_FRAME_SECONDS = 0.064D;

    public final FrameClock clock;
    public final HashMap springRegistry = new HashMap();
    public final CopyOnWriteArraySet activeSprings = new CopyOnWriteArraySet();
    public boolean idle = true;

    public FrameCallback(FrameClock clock) {
        this.clock = clock;
        clock.frameCallback = this;
    }

    public final SpringAnimator createSpring() {
        SpringAnimator spring = new SpringAnimator(this);
        this.springRegistry.put(spring.springId, spring);
        return spring;
    }

    /**
     * Puts the spring among those advanced on each frame and starts the clock if it was idle.
     */
    public final void activateSpring(String springId) {
        SpringAnimator spring = (SpringAnimator) this.springRegistry.get(springId);
        if (spring == null) {
            throw new IllegalArgumentException("springId " + springId + " does not reference a registered spring");
        }
        this.activeSprings.add(spring);
        if (this.idle) {
            this.idle = false;
            FrameClock clock = this.clock;
            if (!clock.scheduled) {
                clock.scheduled = true;
                // Choreographer frame times run on the same monotonic clock as uptimeMillis.
                clock.lastFrameTimeNanos = SystemClock.uptimeMillis() * 1000000L;
                clock.choreographer.removeFrameCallback(clock.frameScheduler);
                clock.choreographer.postFrameCallback(clock.frameScheduler);
            }
        }
    }

    /**
     * Advances the active springs by one frame. A spring that was at rest after the last frame and
     * still is leaves the active set; when none is left the clock stops.
     */
    public final void loop(double elapsedMillis) {
        for (SpringAnimator spring : (CopyOnWriteArraySet<SpringAnimator>) this.activeSprings) {
            if (spring.enabled && spring.isAtRest()) {
                this.activeSprings.remove(spring);
            } else {
                advance(spring, elapsedMillis / 1000.0D);
            }
        }
        if (this.activeSprings.isEmpty()) {
            this.idle = true;
            FrameClock clock = this.clock;
            clock.scheduled = false;
            clock.choreographer.removeFrameCallback(clock.frameScheduler);
        }
    }

    /**
     * Integrates the spring over the frame in whole steps (the remainder waits for the next frame)
     * and tells its listeners. The spring's enabled flag records that it came to rest.
     */
    public static void advance(SpringAnimator spring, double seconds) {
        double tension = spring.springConfig.base;
        double friction = spring.springConfig.scale;
        double end = spring.endValue;
        DoublePair state = spring.currentState;
        double position = state.first;
        double velocity = state.second;
        spring.accumulator += Math.min(seconds, MAX_FRAME_SECONDS);
        while (spring.accumulator >= STEP_SECONDS) {
            spring.accumulator -= STEP_SECONDS;
            // Fourth-order Runge-Kutta on acceleration = tension * (end - position) - friction * velocity.
            double h = STEP_SECONDS;
            double a1 = tension * (end - position) - friction * velocity;
            double v2 = velocity + a1 * h / 2.0D;
            double a2 = tension * (end - (position + velocity * h / 2.0D)) - friction * v2;
            double v3 = velocity + a2 * h / 2.0D;
            double a3 = tension * (end - (position + v2 * h / 2.0D)) - friction * v3;
            double v4 = velocity + a3 * h;
            double a4 = tension * (end - (position + v3 * h)) - friction * v4;
            position += (velocity + 2.0D * (v2 + v3) + v4) / 6.0D * h;
            velocity += (a1 + 2.0D * (a2 + a3) + a4) / 6.0D * h;
        }
        state.first = position;
        state.second = velocity;
        if (spring.isAtRest()) {
            // A spring with tension settles exactly on its end value; one without (a fling) makes
            // the place where it stopped its end value.
            if (tension > 0.0D) {
                state.first = end;
            } else {
                spring.endValue = state.first;
            }
            state.second = 0.0D;
            spring.enabled = true;
        } else {
            spring.enabled = false;
        }
        for (SpringListener listener : (CopyOnWriteArraySet<SpringListener>) spring.listeners) {
            listener.onSpringUpdate(spring);
        }
    }
}
