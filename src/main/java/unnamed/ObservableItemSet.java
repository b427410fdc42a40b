package unnamed;

public final class ObservableItemSet extends ObservableItem {
    /**
     * Holds the items of this observable; removeItem keeps it in step with the parent.
     */
    public final ItemSet items = new ItemSet();

    public ObservableItemSet (ItemStream stream, String name, ItemParent parent) {
        super(stream, name, parent);
    }

    // Also drops the item from this set.
    @Override
    public final void removeItem (PageItem pageItem) {
        super.removeItem(pageItem);
        items.remove(pageItem);
    }
}
