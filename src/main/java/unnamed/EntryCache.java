package unnamed;

import java.util.HashMap;

/**
 * A cache of entries by key; kind tells the callers' caches apart.
 */
public final class EntryCache extends HashMap<Object, Object> {
   public final byte kind;

   public EntryCache(byte kind) {
      this.kind = kind;
   }
}
