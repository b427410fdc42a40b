package unnamed;

/**
 * The answer to the "Unlock Hack" notice of the app chooser (kind 0). The notice only tells where
 * the unlock code is to be had; the app asks for no code, so APP10_AUTO_CYCLIC_HACK in the
 * preferences stays as it is.
 */
public final class UnlockHackCallback implements ValueListener {
    public final BookmarksApp app;
    public final Preferences preferences;
    public final byte kind;

    public UnlockHackCallback(BookmarksApp app, Preferences preferences, byte kind) {
        this.app = app;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void onValue(Object response) {
    }
}
