/*
 * Drives the deleter view's look from a spring animation. Each update takes the absolute spring
 * position as a scale, then shrinks and fades the view and thickens its circle stroke, until a
 * small scale on an armed owner releases it instead.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.selvalix.android.flapps.R;

public final class DeleterDragListener extends DragListener {

	public final DeleterView owner;

	public DeleterDragListener(DeleterView deleter) {
		this.owner = deleter;
	}

	@Override
	public void onSpringUpdate(SpringAnimator animator) {
		float scale = Math.abs((float) animator.currentState.first);
		// Both flags are cleared before release(), so later updates fall through to the scaling
		// branch rather than releasing again.
		if (scale < 0.3f && owner.armed) {
			owner.active = false;
			owner.armed = false;
			owner.release();
		} else {
			// Scale is only applied above 0.1, so the view never collapses to near zero size.
			if (scale > 0.1f) {
				owner.getView().setScaleY(scale);
				owner.getView().setScaleX(scale);
			}
			// Alpha is twice the scale, so it reaches 1.0 at scale 0.5.
			owner.getView().setAlpha(scale * 2.0f);
			try {
				Drawable drawable = owner.getView().getBackground();
				drawable = ((LayerDrawable) drawable).findDrawableByLayerId(R.id.deleter_circle);
				// The stroke widens as the scale falls: with radius 20 at scale 1.0, the width is
				// 0.5 × 70 = 35 px, and at scale 0.5 it is 70 px.
				double widthDelta = (1.5d - (double) scale) * (owner.radius * 3.5d);
				GradientDrawable gradientDrawable = (GradientDrawable) drawable;
				gradientDrawable.setStroke((int) widthDelta, Color.WHITE);
			} catch (Exception ignored) {
			}
		}
	}
}
