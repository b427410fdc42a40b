/*
 * Moves a tab indicator drawable between two tabs as the offset goes from 0 to 1, keeping the
 * drawable's own top and bottom. Mode 0 stretches the indicator, easing its left and right edges
 * at different rates. Any other mode fades it out over the start tab and back in over the end tab.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorTransform extends IndicatorInterpolator {

    public final byte mode;

    public TabIndicatorTransform(byte mode) {
        super((byte) 23);
        this.mode = mode;
    }

    @Override
    public final void interpolateIndicatorBounds(TabLayout tabLayout, View startView, View endView, float offset, Drawable drawable) {
        switch (mode) {
            case 0:
                // The leading edge moves ahead of the trailing edge along a sine curve
                RectF startIndicator = getIndicatorRect(tabLayout, startView);
                RectF endIndicator = getIndicatorRect(tabLayout, endView);
                float leftFraction;
                float rightFraction;
                // When moving right, the right edge leads with sin and the left edge trails with 1
                // - cos; moving left swaps the two. At offset 0.5, sin is about 0.707 and 1 - cos
                // is about 0.293, so the indicator is widest partway through the move.
                if (startIndicator.left < endIndicator.left) {
                    leftFraction = (float) (1 - Math.cos(offset * Math.PI / 2));
                    rightFraction = (float) Math.sin(offset * Math.PI / 2);
                } else {
                    leftFraction = (float) Math.sin(offset * Math.PI / 2);
                    rightFraction = (float) (1 - Math.cos(offset * Math.PI / 2));
                }
                drawable.setBounds(
                        InterpolatorUtils.lerp((int) startIndicator.left, leftFraction, (int) endIndicator.left),
                        drawable.getBounds().top,
                        InterpolatorUtils.lerp((int) startIndicator.right, rightFraction, (int) endIndicator.right),
                        drawable.getBounds().bottom);
                return;
            default:
                // Fades out over the start tab, then fades in over the end tab
                RectF indicator = getIndicatorRect(tabLayout, offset < 0.5f ? startView : endView);
                float alpha;
                if (offset < 0.5f) {
                    alpha = InterpolatorUtils.lerpInRange(1f, 0f, 0, .5f, offset);
                } else {
                    alpha = InterpolatorUtils.lerpInRange(0f, 1f, .5f, 1, offset);
                }
                drawable.setBounds((int) indicator.left, drawable.getBounds().top, (int) indicator.right, drawable.getBounds().bottom);
                drawable.setAlpha((int) (alpha * 0xff));
                return;
        }
    }
}
