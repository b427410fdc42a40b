/*
 * Callback for jsoup nodes added to or removed from a list of pages, with each node's position.
 */
package unnamed;

import org.jsoup.nodes.Node;

public interface PageListener {
    void onPageAdded(Node pageItem, int position);

    void onPageRemoved(Node pageItem, int position);
}
