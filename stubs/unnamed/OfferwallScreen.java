// Stand-in for the AppBrain SDK's activity-hosted offerwall screen (HolderSource kind 13 is its JavaScript bridge); the SDK is not served here, so no such screen is ever opened.
package unnamed;

public class OfferwallScreen {
    /** Its host, a DialogHost holding the "aid" argument. */
    public Object b;

    /** Closes the screen, as OfferwallFragment.close does for the fragment-hosted offerwall. */
    public void l() {
    }

    /** Shows the offerwall from within the screen. */
    public static void n(OfferwallScreen screen) {
    }
}
