package unnamed;

/**
 * A player event carrying one boolean, queued to a player's listeners.
 */
public final class BooleanEvent {
    public final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
