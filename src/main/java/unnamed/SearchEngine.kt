/*
 * Search engine record compared by value: two instances are equal only when id, name and url all
 * match. hashCode combines those same three fields.
 */
package unnamed

data class SearchEngine(val id: String, val name: String, val url: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SearchEngine) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }
}
