// Stand-in for the timed-text style of the media library's TTML parser, which AppUtils.resolveStyle names Style; the library is not served here and its own class is package-private. It holds no properties.
package unnamed;

public class Style {
    /** Takes over the properties that the other style sets and this one does not. */
    public Style inherit(Style ancestor) {
        return this;
    }
}
