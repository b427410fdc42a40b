package unnamed;

/**
 * One entry of a TableDescriptor's table.
 */
public final class FieldEntry {
}
