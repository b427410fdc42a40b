package unnamed;

/**
 * A screen holding a list that can be redrawn; TaggedHolder.refreshView (its payload being the
 * screen) asks the list to refresh.
 */
public abstract class ListScreen {
    public Refreshable list;

    public interface Refreshable {
        void refresh();
    }
}
