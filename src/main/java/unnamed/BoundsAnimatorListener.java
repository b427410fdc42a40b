/*
 * Animator listener that keeps a ViewBounds reference and overrides no callbacks.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class BoundsAnimatorListener extends AnimatorListenerAdapter {
   private final ViewBounds mViewBounds;

   public BoundsAnimatorListener(ViewBounds viewBounds) {
      super();
      this.mViewBounds = viewBounds;
   }
}
