/*
 * Clears the shared AnimationState.animating flag once an animation ends, while start and repeat
 * events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

public final class ResetFlagAnimationListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AnimationState.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
