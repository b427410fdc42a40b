/*
 * Immutable record of one item's name, url, id, date, size and orientation.
 */
package unnamed

data class BucketItem(
    val name: String,
    val url: String,
    val id: Long,
    val date: Long,
    val size: Long,
    val orientation: Int,
)
