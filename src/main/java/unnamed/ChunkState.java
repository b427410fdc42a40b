/*
 * Mutable holder for collected items, started and finished flags, and an error.
 */
package unnamed;

import java.util.ArrayList;

public final class ChunkState {
    public final ArrayList items = new ArrayList();
    public boolean finished = false;
    public boolean started = false;
    public Object error;
}
