package unnamed;

import com.selvalix.android.flapps.apps.support.Snippets;

/**
 * One row of the snippet list, as its menu sees it: the list it belongs to and its snippet.
 */
public final class SnippetRow {
    public final SnippetAdapter owner;
    public final Snippets.Item item;

    public SnippetRow(SnippetAdapter owner, Snippets.Item item) {
        this.owner = owner;
        this.item = item;
    }
}
