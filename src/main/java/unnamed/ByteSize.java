package unnamed;

/**
 * A size in bytes with the kind of limit it is (GalleryView.MEMORY_LIMIT: kind 1, 4 MiB of
 * memory).
 */
public final class ByteSize {
    public final long bytes;
    public final byte kind;

    public ByteSize(long bytes, byte kind) {
        this.bytes = bytes;
        this.kind = kind;
    }
}
