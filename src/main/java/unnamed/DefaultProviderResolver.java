package unnamed;

/**
 * The listener of dialogs whose answer needs nothing more (a notice with an OK button), and the
 * cloud resolver the service keeps in ClearCallback.instance for the push request (PlayerWrapper
 * kind 16).
 */
public final class DefaultProviderResolver implements ValueListener {

    @Override
    public void onValue(Object response) {
    }
}
