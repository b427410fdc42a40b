/*
 * A single static lookup turns a numeric state into its label; the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

/**
 * Names an interstitial controller's state for messages.
 */
public final class MediaManager {
   private MediaManager() {
   }

   public static String stateName(int state) {
      switch (state) {
         case 1:
            return "IDLE";
         case 2:
            return "LOADING";
         case 3:
            return "LOADED";
         default:
            // Any other code, such as 7, reads as "STATE_7".
            return "STATE_" + state;
      }
   }
}
