/*
 * Groups menu rows under a title resource and color, with value equality. Rows are compared as
 * lists, so equal sections need the same rows in the same order.
 */
package unnamed

class Section (
    val titleRes: Int,
    val color: Int,
    val rows: List<MenuItem2>
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false
        if (titleRes != other.titleRes) return false
        if (color != other.color) return false
        if (rows != other.rows) return false
        return true
    }

    override fun hashCode(): Int {
        var result = titleRes
        result = 31 * result + color
        result = 31 * result + rows.hashCode()
        return result
    }

    override fun toString(): String {
        return "Section(title=$titleRes, color=$color, rows=$rows)"
    }
}
