/*
 * Frame timing state around a Choreographer: the constructor creates a scheduler bound to this
 * clock, and the last frame time and scheduled flag start at zero and false.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameClock {
    public final Choreographer choreographer;
    public FrameCallback frameCallback;
    public final FrameCallbackScheduler frameScheduler;
    public long lastFrameTimeNanos;
    public boolean scheduled;

    public FrameClock(Choreographer choreographer) {
        this.choreographer = choreographer;
        this.frameScheduler = new FrameCallbackScheduler(this);
    }
}
