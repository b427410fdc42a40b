/*
 * Plain holder pairing a fixed name with an insertion-ordered map, a long total starting at zero
 * and a flag starting false.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class NamedCounter {
    public final String name;
    public LinkedHashMap counters = new LinkedHashMap<>();
    public long total = 0L;
    public boolean active = false;

    public NamedCounter(String str) {
        this.name = str;
    }
}
