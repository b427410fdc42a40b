package unnamed;

/**
 * A named marker that a slot holds instead of a value (NO_DECISION, UNDEFINED, REUSABLE_CLAIMED);
 * it is compared by identity and never read as data.
 */
public final class ClosedMarker {
    public final String name;
    public final byte kind;

    public ClosedMarker(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
