package unnamed;

/**
 * What the AppHelpers decoders hand back besides the new position: the last varint, the last
 * 64-bit value, the last object read, and the current nesting depth.
 */
public final class ParseContext {
    public int intValue;
    public long longValue;
    public Object objectValue;
    public int depth;
}
