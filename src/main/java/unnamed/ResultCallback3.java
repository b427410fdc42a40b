package unnamed;

/**
 * Told when a background job has finished, whether or not it succeeded (ShortcutIconRenderer
 * after writing an icon).
 */
public interface ResultCallback3 {
    void onComplete();
}
