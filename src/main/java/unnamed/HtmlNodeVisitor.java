package unnamed;

/**
 * Visits the nodes of an HTML tree in document order: onPageAdded when a node is entered,
 * onPageRemoved when it is left, each with the node's depth.
 */
public interface HtmlNodeVisitor {

    void onPageAdded(org.jsoup.nodes.Node node, int depth);

    void onPageRemoved(org.jsoup.nodes.Node node, int depth);
}
