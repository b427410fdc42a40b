/*
 * Immutable triple of an id, a float weight and an int span.
 */
package unnamed;

public final class LayoutSpec {
    public final float weight;
    public final int id;
    public final int span;

    public LayoutSpec(int i, float f2, int i2) {
        this.weight = f2;
        this.id = i;
        this.span = i2;
    }
}
