/*
 * Comparable holder of an entry list, ordered by timestamp through Long.compare; an unset
 * timestamp sorts before ordinary values.
 */
package unnamed;

import java.util.ArrayList;

public final class TimestampedEntry implements Comparable {

    public long timestamp = -9223372036854775807L;

    public final ArrayList entries = new ArrayList();

    @Override
    public final int compareTo(Object other){
        TimestampedEntry entry = (TimestampedEntry)other;
        return Long.compare(this.timestamp, entry.timestamp);
    }
}
