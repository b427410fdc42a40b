// Stand-in for the region of the media library's TTML parser, which AdLoadHandler names CueRegion; the library is not served here and its own class is package-private.
package unnamed;

public class CueRegion {
    public String id = "";
    public float position;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float width;
    public float height;
    public int textSizeType;
    public float textSize;
    public int verticalType;
}
