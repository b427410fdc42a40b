package unnamed;

/**
 * Hears numbered events, each with its object, and is told when pending output must be written out.
 */
public interface ValueCallback3 {
    void onEvent(int event, Object object);

    void flush();
}
