package unnamed;

/**
 * Empty subclass of {@link FlatBufferTable}.
 */
public final class EmptySavedState extends FlatBufferTable {
}
