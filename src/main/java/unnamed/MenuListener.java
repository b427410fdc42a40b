package unnamed;

/**
 * Takes the taps on a WindowMenuAdapter's entries in place of its host app
 * (WindowMenuAdapter.listener).
 */
public interface MenuListener {
    void notifyListener(MenuItem4 item);
}
