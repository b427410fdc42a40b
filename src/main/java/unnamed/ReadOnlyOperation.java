package unnamed;

/**
 * What was refused on a read-only storage; AppHelper.showReadOnlyError words its message by it.
 */
public enum ReadOnlyOperation {
    COPY_MOVE,
    DELETE,
    RENAME
}
