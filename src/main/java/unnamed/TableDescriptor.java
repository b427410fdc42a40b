/*
 * An immutable description of a named table: flags, two byte values and its field entries.
 */
package unnamed;

public final class TableDescriptor {

    public final String name;
    public final int flags;
    public final byte major;
    public final byte minor;
    public final FieldEntry[] entries;

    public TableDescriptor(
            String str, int i, int i2, int i3, FieldEntry[] fieldEntryArr) {
        this.name = str;
        this.flags = i;
        // The casts keep only the low 8 bits, so 300 is stored as 44.
        this.major = (byte) i2;
        this.minor = (byte) i3;
        this.entries = fieldEntryArr;
    }
}
