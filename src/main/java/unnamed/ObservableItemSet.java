package unnamed;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public final class ObservableItemSet extends ObservableItem {
    /**
     * Holds the items of this observable; removeChild keeps it in step with the parent.
     */
    public final Elements items = new Elements();

    public ObservableItemSet (Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
    }

    // Also drops the item from this set.
    @Override
    public final void removeChild (Node pageItem) {
        super.removeChild(pageItem);
        items.remove(pageItem);
    }
}
