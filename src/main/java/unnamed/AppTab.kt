/*
 * Describes one app tab with its identity, icon, title and display options, compared, hashed and
 * printed over all seven properties.
 */
package unnamed

data class AppTab (
    val id: Long,
    val type: AppTabType,
    val icon: Int,
    val title: String,
    var visible: Boolean,
    var color: Int,
    var included: Boolean
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppTab) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (visible != other.visible) return false
        if (color != other.color) return false
        if (included != other.included) return false
        return true
    }

    /**
     * Hashes all seven properties with multiply-by-31 chaining. Because visible, color and
     * included are mutable, changing one changes the hash, so a tab must not be modified while it
     * is a key in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + icon
        result = 31 * result + title.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + color
        result = 31 * result + included.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppTab(id=$id, type=$type, icon=$icon, title=$title, visible=$visible, color=$color, included=$included)"
    }
}
