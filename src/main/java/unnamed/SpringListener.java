package unnamed;

/**
 * Told by a spring each time its state changes.
 */
public interface SpringListener {
    void onSpringUpdate(SpringAnimator spring);
}
