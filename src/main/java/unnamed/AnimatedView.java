package unnamed;

import android.animation.ValueAnimator;

/**
 * A part that fades in and out with one animator. State 1 is fading in and 2 shown; CommandRunnable
 * type 24 then fades it from its current value to 0 over 500 ms and sets state 3.
 */
public final class AnimatedView {
    public int state;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
}
