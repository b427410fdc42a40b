// Stand-in for the AppBrain SDK's banner scale, which AdsViewFactory names AdDimens; the SDK is not served here.
package unnamed;

public class AdDimens {
    public final float density;

    public AdDimens(float density) {
        this.density = density;
    }

    /** The size in pixels of the given design units. */
    public int dp(float units) {
        return Math.round(units * density);
    }

    public float scaled(float units) {
        return units * density;
    }
}
