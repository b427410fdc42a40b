package unnamed;

/**
 * Keeps the window that Bookmarks.onItemUpdated last matched, and tells the actives panel of the change.
 */
public class UpdateState {
    public AppWindow current;

    public void notifyChanged(boolean force) {
        ActivesPanel.notifyChanged(force);
    }
}
