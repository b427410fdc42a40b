/*
 * Tests two values against two anchors using four three-way comparisons. Each comparison must give
 * an outcome that its bit group in gravity accepts.
 */
package unnamed;

public final class AlignmentChecker {
    public int gravity;
    public int valueX;
    public int valueY;
    public int anchorX;
    public int anchorY;

    // Each 3-bit group of gravity lists the accepted outcomes of one comparison: 1 = greater, 2 = equal, 4 = less.
    public final boolean matches() {
        int compareX = this.anchorX > this.valueX ? 1 : this.anchorX == this.valueX ? 2 : 4;
        if ((this.gravity & 7) != 0 && (this.gravity & compareX) == 0) {
            return false;
        }
        // The second comparison pairs anchorX with valueY, and its outcome is shifted into bits 4
        // to 6; the third and fourth use bits 8 to 10 and 12 to 14.
        int compareX2 = this.anchorX > this.valueY ? 1 : this.anchorX == this.valueY ? 2 : 4;
        if ((this.gravity & 112) != 0 && ((compareX2 << 4) & this.gravity) == 0) {
            return false;
        }
        int compareY = this.anchorY > this.valueX ? 1 : this.anchorY == this.valueX ? 2 : 4;
        if ((this.gravity & 1792) != 0 && ((compareY << 8) & this.gravity) == 0) {
            return false;
        }
        int compareY2 = this.anchorY > this.valueY ? 1 : this.anchorY == this.valueY ? 2 : 4;
        // Example: gravity 16386 is 2 plus 4 shifted by 12, so it passes only when anchorX equals
        // valueX and anchorY is less than valueY. A group whose three bits are all 0 puts no limit
        // on its comparison.
        return (this.gravity & 28672) == 0 || ((compareY2 << 12) & this.gravity) != 0;
    }
}
