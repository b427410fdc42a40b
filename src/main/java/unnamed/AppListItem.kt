/*
 * Holds one list row: an icon resource id, a title, a description, an arbitrary payload and
 * callbacks for click, delete, duplicate and edit, where only the click callback is required.
 * Equality, hashing and the string form all cover every one of the eight properties, so two rows
 * match only when their text, payload and each listener object match.
 */
package unnamed

class AppListItem(
        val icon: Int,
        val title: String,
        val description: String,
        val payload: Any,
        val onClickListener: Function1<*, *>,
        val onDeleteListener: Function2<*, *, *>?,
        val onDuplicateListener: Function2<*, *, *>?,
        val onEditListener: Function1<*, *>?
) {

    /**
     * Folds the fields in declaration order with the usual 31 multiplier, and each absent optional
     * listener adds 0, which keeps the hash in step with equals.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + onClickListener.hashCode()
        result = 31 * result + (onDeleteListener?.hashCode() ?: 0)
        result = 31 * result + (onDuplicateListener?.hashCode() ?: 0)
        result = 31 * result + (onEditListener?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppListItem) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (payload != other.payload) return false
        // Listeners are compared with their own equals, so rows built with different listener
        // objects differ even when every displayed field agrees.
        if (onClickListener != other.onClickListener) return false
        if (onDeleteListener != other.onDeleteListener) return false
        if (onDuplicateListener != other.onDuplicateListener) return false
        if (onEditListener != other.onEditListener) return false
        return true
    }

    override fun toString(): String {
        return "App29_ListItem(" +
                "icon=$icon, " +
                "title=$title, " +
                "description=$description, " +
                "payload=$payload, " +
                "onClickListener=$onClickListener, " +
                "onDeleteListener=$onDeleteListener, " +
                "onDuplicateListener=$onDuplicateListener, " +
                "onEditListener=$onEditListener" +
                ")"
    }

}
