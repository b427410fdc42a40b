/*
 * The base for view animators. It reads the theme's standard-decelerate easing and three motion
 * durations from the view's context once, at construction, passing a default for each.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.selvalix.android.flapps.R;

public abstract class MotionAnimatorBase {
    public final View view;
    public final TimeInterpolator interpolator;
    public final int durationMedium;
    public final int durationShort3;
    public final int durationShort2;
    /**
     * Not set here, so it stays null until other code assigns it.
     */
    public AnimatorController animatorController;

    public MotionAnimatorBase(View view) {
        Context context = view.getContext();
        this.view = view;
        // PathInterpolator(0, 0, 0, 1) is the default curve passed in. The durations pass 300, 150
        // and 100 as their defaults.
        this.interpolator = UiUtils.resolveInterpolator(
                context,
                R.attr.motionEasingStandardDecelerateInterpolator,
                new PathInterpolator(0.0F, 0.0F, 0.0F, 1.0F));
        this.durationMedium = AppUtils.getIntThemeAttr(
                context,
                R.attr.motionDurationMedium2,
                300);
        this.durationShort3 = AppUtils.getIntThemeAttr(
                context,
                R.attr.motionDurationShort3,
                150);
        this.durationShort2 = AppUtils.getIntThemeAttr(
                context,
                R.attr.motionDurationShort2,
                100);
    }
}
