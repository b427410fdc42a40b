package unnamed;

import android.view.Choreographer;

/**
 * The clock's frame callback: hands each frame's elapsed time to the spring system and asks for
 * the next frame while the clock runs.
 */
public final class FrameCallbackScheduler implements Choreographer.FrameCallback {
    public final FrameClock clock;

    public FrameCallbackScheduler(FrameClock clock) {
        this.clock = clock;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        FrameClock clock = this.clock;
        if (!clock.scheduled || clock.frameCallback == null) {
            return;
        }
        // A frame stamped before the clock started counts as no time at all.
        long elapsedNanos = Math.max(0L, frameTimeNanos - clock.lastFrameTimeNanos);
        clock.lastFrameTimeNanos = frameTimeNanos;
        clock.frameCallback.loop(elapsedNanos / 1000000.0D);
        // loop() stops the clock once every spring is at rest.
        if (clock.scheduled) {
            clock.choreographer.postFrameCallback(this);
        }
    }
}
