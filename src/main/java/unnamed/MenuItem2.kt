package unnamed

/**
 * One row of a home-screen section: title, supporting text and icon resources, whether it is
 * shown, and what a click on it runs.
 */
data class MenuItem2(
    val titleRes: Int,
    val supportRes: Int,
    val iconRes: Int,
    val visible: Boolean,
    val action: () -> Unit
)
