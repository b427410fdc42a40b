package unnamed;

/**
 * Hears numbered events, each with its object.
 */
public interface ValueCallback3 {
    void onEvent(int event, Object object);
}
