/*
 * Describes one quick-launch chip: its title and icon resources, target app id and data, and
 * visibility.
 */
package unnamed

data class QuickItem(
    val titleRes: Int,
    val iconRes: Int,
    /** Padding of the chip's icon in dp. */
    val iconPadding: Int,
    val appId: String,
    val appData: String? = null,
    val visible: Boolean = true
) {
    /**
     * iconPadding is left out of the text form.
     */
    override fun toString(): String {
        return "Quick(title=$titleRes, icon=$iconRes, appId=$appId, appData=$appData, visible=$visible)"
    }
}
