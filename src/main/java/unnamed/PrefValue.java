/*
 * Value object pairing a one-byte type code with a value; equality and hashing use both.
 */
package unnamed;

import java.util.Collections;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PrefValue {
    public final byte type;
    public final Object value;

    /**
     * Only the low 8 bits of i are kept as the type.
     */
    public PrefValue(int i, Object obj) {
        this.type = (byte) i;
        this.value = obj;
    }

    /**
     * Type 6 holds a set, copied into an insertion-ordered unmodifiable set so later changes to
     * the caller's set do not show; null stays null.
     */
    public static PrefValue ofSet(Set set) {
        Object obj;
        int i = 6;
        if (set == null) {
            obj = null;
        } else {
            obj = Collections.unmodifiableSet(new LinkedHashSet(set));
        }
        return new PrefValue(i, obj);
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Different type codes are never equal, even when the values match.
        if (!((obj instanceof PrefValue) && this.type == ((PrefValue) obj).type)) {
            return false;
        }
        Object obj2 = ((PrefValue) obj).value;
        if (this.value != null) {
            return this.value.equals(obj2);
        }
        if (obj2 != null) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        // A null value hashes as 0, e.g. type 6 with null gives 186.
        return (this.type * 31) + (this.value == null ? 0 : this.value.hashCode());
    }

    public final String toString() {
        return "FaPrefValue(" + this.type + ", " + this.value + ')';
    }
}
