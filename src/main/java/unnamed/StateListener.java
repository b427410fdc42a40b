package unnamed;

/**
 * Told that the state it shows has changed.
 */
public interface StateListener {

    void notifyChanged();
}
