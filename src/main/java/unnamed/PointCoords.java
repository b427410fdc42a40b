/*
 * Mutable pair of float coordinates, both starting at zero.
 */
package unnamed;

public final class PointCoords {
    public float posX;
    public float posY;
}
