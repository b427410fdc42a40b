/*
 * Immutable set of four corner sizes, plus a shared zero-size absolute corner constant.
 */
package unnamed;

public final class ShapeCorners {

    public static final AbsoluteCornerSize ZERO_SIZE = new AbsoluteCornerSize(0.0f);

    public final CornerSize topLeft;

    public final CornerSize topRight;

    public final CornerSize bottomLeft;

    public final CornerSize bottomRight;

    /**
     * Parameters come in the order top-left, bottom-right, top-right, bottom-left, which differs
     * from the field order, so callers must pass bottom-right second.
     */
    public ShapeCorners(CornerSize topLeft, CornerSize bottomRight, CornerSize topRight, CornerSize bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
