package unnamed

/**
 * Menu option.
 *
 * @property id Option ID
 * @property enabled Whether the option is enabled
 * @property icon The icon
 * @property title The text
 */
class MenuOption(
    val icon: Int,
    var enabled: Boolean,
    val id: String,
    val title: String
) {
    /**
     * All four fields take part in equality. enabled is mutable, so toggling it changes both
     * equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuOption) return false

        if (id != other.id) return false
        if (enabled != other.enabled) return false
        if (icon != other.icon) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Do not toggle enabled while the option is held in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + icon
        result = 31 * result + title.hashCode()
        return result
    }


    override fun toString(): String {
        // The printed name is "Option", not "MenuOption".
        return "Option(id=$id, enabled=$enabled, icon=$icon, title=$title)"
    }

}
