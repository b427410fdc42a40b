/*
 * Pairs a bookmark's changeable name with its fixed marshalled path.
 */
package unnamed

data class BookmarkItem(
    var name: String,
    val marshalledPath: String,
)
