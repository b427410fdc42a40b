/*
 * Reusable linked node holding a target and a data object, with all instances shared through one
 * static pool guarded by locking the pool list.
 */
package unnamed;

import java.util.ArrayList;

public final class PoolEntry  {
	
	public static final ArrayList pool = new ArrayList();
	
	public Object data;
	public PoolEntry next;
	public Object target;

	// Reuses a pooled entry when one is available, otherwise creates a new one.
	public static PoolEntry obtain(Object target, Object data) {
		ArrayList pool = PoolEntry.pool;
		synchronized (pool) {
			int poolSize = pool.size();
			if (poolSize > 0) {
				// Taking the last element avoids shifting the rest of the list.
				int index = poolSize - 1;
				PoolEntry entry = (PoolEntry) pool.remove(index);
				entry.data = data;
				entry.target = target;
				// next is cleared so a reused entry does not keep a link from its earlier use.
				entry.next = null;

				return entry;
			}

		}
		PoolEntry entry = new PoolEntry();
		entry.data = data;
		entry.target = target;
		return entry;
	}
}
