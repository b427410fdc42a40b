package unnamed;

/**
 * Whether the calculator's key input is active: a key its display does not take itself sets it
 * (KeyHandler type 0).
 */
public final class InputState {
    public static boolean active;

    private InputState() {
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
