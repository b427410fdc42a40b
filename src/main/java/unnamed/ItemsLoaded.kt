/*
 * Pairs a bucket type and an optional title with the loaded items.
 */
package unnamed

data class ItemsLoaded(
        val type: BucketType,
        val title: String?,
        val items: List<Any>
)
