/*
 * Pairs a snippet item with its index and prints both as text.
 */
package unnamed

import com.selvalix.android.flapps.apps.support.Snippets

data class SnippetRef (val index: Int, val item: Snippets.Item) {

    override fun toString(): String {
        return "App29_SnippetRef(index=$index, item=$item)"
    }
}
