/*
 * Maps animation progress f to 1 + (f - 1)^5, a quintic ease-out: f = 0.5 gives 0.96875, and every
 * mode takes this branch.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final byte mode;

    public EaseOutQuintInterpolator(byte b) {
        this.mode = b;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.mode) {
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
