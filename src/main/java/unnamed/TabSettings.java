package unnamed;

/**
 * Shared settings of the tab rows (TabViewHolder): hideVisibility hides every row's visibility
 * toggle. One instance for the process.
 */
public final class TabSettings {
    private static TabSettings instance;

    /** When set, the rows show no visibility button. */
    public boolean hideVisibility;

    public static synchronized TabSettings getInstance() {
        if (instance == null) {
            instance = new TabSettings();
        }
        return instance;
    }
}
