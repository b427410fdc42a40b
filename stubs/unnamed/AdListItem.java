// Stand-in for the AppBrain SDK's banner design item, which AdsViewFactory names AdListItem; the SDK is not served here. No banner is ever made, so nothing builds one.
package unnamed;

public class AdListItem {
    public final Style style = new Style();
    public int width;
    public CharSequence label = "";

    /** The sizes of a banner of the given design width and height. */
    public AdDimens dimens(int width, int height) {
        return new AdDimens(1.0f);
    }

    /** The colours and corner radii of a banner design. */
    public static class Style {
        public float radiusTopLeft;
        public float radiusTopRight;
        public float radiusBottom;
        public int textColor;
        public int backgroundColor;
        public int strokeColor;
    }
}
