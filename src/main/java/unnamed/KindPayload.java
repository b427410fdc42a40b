/*
 * Holds a byte kind tag together with an arbitrary payload object, both fixed at construction and
 * publicly readable.
 */
package unnamed;

public final class KindPayload {
    public final byte kind;
    public final Object payload;

    public KindPayload(byte kind, Object payload) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    private final void initialize() {
    }

    private final void dispose() {
    }

    private final void clear() {
    }
}
