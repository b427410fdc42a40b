package unnamed;

/**
 * The edit commands a context menu hands back to its owner (ContextMenuHelper.editListener): cut,
 * and paste where the menu cannot paste by itself.
 */
public interface EditActions {
    void cut();

    void paste();
}
