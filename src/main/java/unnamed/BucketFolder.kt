package unnamed

/**
 * Represents an Android folder that contains images.
 */
data class BucketFolder(
    val name: String,
    val id: String,
    var firstImageUrl: String? = null,
    var firstImageId: Long = -1,
    var date: Long = 0,
    var size: Long = 0,
    var firstImageOrientation: Int = 0
)
