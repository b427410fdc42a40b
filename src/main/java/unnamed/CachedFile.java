/*
 * A File path that also carries a mutable cachedLength, which starts at -1 until a caller stores a
 * value.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends File {
   public long cachedLength = -1L;

   public CachedFile(File parent, String child) {
      super(parent, child);
   }
}
