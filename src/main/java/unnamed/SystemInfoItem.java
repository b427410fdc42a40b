package unnamed;

/**
 * One row of the system information list: the reading (value) under its label. The id orders the
 * rows (SortComparator kind 4) and picks the row's icon.
 */
public final class SystemInfoItem {
    public final int id;
    public final String value;
    public final String label;

    public SystemInfoItem(int id, String value, String label) {
        this.id = id;
        this.value = value;
        this.label = label;
    }
}
