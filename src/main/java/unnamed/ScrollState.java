/*
 * Mutable holder for an index, an x and y offset, a selection flag and a value.
 */
package unnamed;

public final class ScrollState {
    public int index;
    public float offsetX;
    public float offsetY;
    public boolean selected;
    public Object value;
}
