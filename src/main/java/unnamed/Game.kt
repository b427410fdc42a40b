/*
 * Holds one game's code, name, categories, play count and starred flag, with equality, hashing and
 * text output covering all five properties.
 */
package unnamed

class Game (
    val gamePlays: Long,
    val code: String,
    val name: String,
    val categories: String,
    var starred: Boolean
) {

    /**
     * Since starred is mutable, toggling it changes both equality and hash, so a game must not be
     * changed while stored in a hash-based set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Game) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (categories != other.categories) return false
        if (gamePlays != other.gamePlays) return false
        if (starred != other.starred) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + gamePlays.hashCode()
        result = 31 * result + starred.hashCode()
        return result
    }

    override fun toString(): String {
        return "Game(code=$code, name=$name, categories=$categories, gamePlays=$gamePlays, starred=$starred)"
    }
}
