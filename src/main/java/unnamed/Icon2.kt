/*
 * Value object for an icon described by its type, link and size, compared and hashed on all three.
 */
package unnamed

class Icon2(val type: IconType, val href: String, val size: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Icon2) return false

        if (type != other.type) return false
        if (href != other.href) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: a type hash of 1, an href hash of 2 and size 16 give (1*31+2)*31+16 = 1039.
        return (type.hashCode() * 31 + href.hashCode()) * 31 + size
    }

    override fun toString(): String {
        return "Icon(type=$type, href=$href, size=$size)"
    }
}
