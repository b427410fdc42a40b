/*
 * One animator listener serving three kinds of target, chosen by the constructor: 0 for a plain
 * View, 1 for an AnimatedView, 2 for a ViewAnimationState. For kinds 0 and 2 it makes the target
 * visible when the animation starts and invisible (4) when it ends, unless the flag says
 * otherwise. For kinds 1 and 2 a cancel sets the flag, so the end callback that follows skips its
 * usual settling or hiding. Kind 2 also records the running animator with an animation state of 1,
 * and clears both at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final byte kind;
    // Kind 0: whether the view ends up shown; other kinds: set when the animation was cancelled.
    public boolean flag;
    public final Object target;

    public AnimationStateListener(AnimatedView animatedView) {
        this.kind = (byte) 1;
        this.target = animatedView;
        this.flag = false;
    }

    public void onAnimationStart(Animator animator) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                if (this.flag) {
                    ((View) obj).setVisibility(0);
                }
                return;
            case 2:
                ViewAnimationState viewAnimationState = (ViewAnimationState) obj;
                viewAnimationState.visibilityController.setVisibility(0, false);
                // Clearing the flag at start means a listener reused after a cancelled run hides
                // the view again when the new run ends.
                viewAnimationState.animationState = 1;
                viewAnimationState.animator = animator;
                this.flag = false;
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    public void onAnimationCancel(Animator animator) {
        byte b = this.kind;
        switch (b) {
            case 1:
                this.flag = true;
                return;
            case 2:
                this.flag = true;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    public final void onAnimationEnd(Animator animator) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                // Kind 0 hides the view only when it is not meant to stay shown.
                if (!this.flag) {
                    ((View) obj).setVisibility(4);
                    return;
                }
                return;
            case 1:
                AnimatedView animatedView = (AnimatedView) obj;
                // A cancelled run consumes the flag here and leaves the state untouched; resetting
                // it lets the next run end normally.
                if (this.flag) {
                    this.flag = false;
                    return;
                }
                float floatValue = ((Float) animatedView.fadeAnimator.getAnimatedValue()).floatValue();
                // A final fade value of exactly 0 resets state to 0 through applyState; any other
                // value, such as 1.0, sets state 2 and redraws the host view.
                if (floatValue == 0.0f) {
                    animatedView.state = 0;
                    animatedView.applyState(0);
                    return;
                }
                animatedView.state = 2;
                animatedView.hostView.invalidate();
                return;
            default:
                // Reached for kind 2; the running state and animator are cleared even after a
                // cancel, and only the hiding is skipped then.
                ViewAnimationState viewAnimationState = (ViewAnimationState) obj;
                viewAnimationState.animationState = 0;
                viewAnimationState.animator = null;
                if (!this.flag) {
                    viewAnimationState.visibilityController.setVisibility(4, false);
                    return;
                }
                return;
        }
    }

    public AnimationStateListener(ViewAnimationState viewAnimationState) {
        this.kind = (byte) 2;
        // flag starts false, its field default.
        this.target = viewAnimationState;
    }

    public AnimationStateListener(View view, boolean z) {
        this.kind = 0;
        this.flag = z;
        this.target = view;
    }
}
