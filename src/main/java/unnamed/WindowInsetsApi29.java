/*
 * Extends WindowInsetsLegacy with the gesture and tappable-element insets of platform
 * WindowInsets, methods that exist from API 29. Each getter converts the platform value through
 * EdgeInsets.fromPlatform on its first call and returns the stored EdgeInsets after that.
 * setStableInsets ignores its argument.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi29 extends WindowInsetsLegacy {
   public EdgeInsets systemGestureInsets = null;
   public EdgeInsets mandatorySystemGestureInsets = null;
   public EdgeInsets tappableElementInsets = null;

   public WindowInsetsApi29(WindowInsetsHolder holder, WindowInsets insets) {
      super(holder, insets);
   }

   @Override
   public EdgeInsets getMandatorySystemGestureInsets() {
      // null marks a value that has not been converted yet.
      if (this.mandatorySystemGestureInsets == null) {
         this.mandatorySystemGestureInsets = EdgeInsets.fromPlatform(this.platformInsets.getMandatorySystemGestureInsets());
      }

      return this.mandatorySystemGestureInsets;
   }

   @Override
   public EdgeInsets getSystemGestureInsets() {
      if (this.systemGestureInsets == null) {
         this.systemGestureInsets = EdgeInsets.fromPlatform(this.platformInsets.getSystemGestureInsets());
      }

      return this.systemGestureInsets;
   }

   @Override
   public EdgeInsets getTappableElementInsets() {
      if (this.tappableElementInsets == null) {
         this.tappableElementInsets = EdgeInsets.fromPlatform(this.platformInsets.getTappableElementInsets());
      }

      return this.tappableElementInsets;
   }

   @Override
   public WindowInsetsHolder inset(int left, int top, int right, int bottom) {
      // Returns a new holder around the platform's inset copy; this instance and its cached values
      // stay unchanged.
      return WindowInsetsHolder.wrap(null, this.platformInsets.inset(left, top, right, bottom));
   }

   @Override
   public void setStableInsets(EdgeInsets insets) {
   }
}
