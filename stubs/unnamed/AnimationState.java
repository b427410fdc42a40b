// Stand-in for the AppBrain SDK's app-alert state store, which ActionClickListener3 updates before an alert is shown; the SDK is not served here, so no alert is ever read and there is no state to keep.
package unnamed;

public final class AnimationState {
    // Cleared by ResetFlagAnimationListener when the SDK's view animation ends.
    public static boolean animating;

    private AnimationState() {
    }

    public static void apply(AlertData alert, boolean shown) {
    }
}
