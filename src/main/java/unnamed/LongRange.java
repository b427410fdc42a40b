/*
 * A mutable pair of long offsets; the no-argument constructor leaves both at 0 for the caller to
 * set.
 */
package unnamed;

public final class LongRange {
   public long startOffset;
   public long endOffset;

   public LongRange(long startOffset, long endOffset) {
      this.startOffset = startOffset;
      this.endOffset = endOffset;
   }

   public LongRange() {
   }
}
