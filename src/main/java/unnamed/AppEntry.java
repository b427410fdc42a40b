package unnamed;

/**
 * An entry of a labelled list that ItemComparator kind 4 orders: entries of type 29 first, the
 * rest by their label (through the Collator it is given), then by type.
 */
public interface AppEntry {
    int getType();

    String getLabel();
}
