/*
 * Value object holding a type code narrowed to a byte, a string and an int, compared, hashed and
 * printed on all three fields.
 */
package unnamed

class FaInfo(type: Int, val data: String, val intData: Int) {

    /**
     * toByte keeps only the low 8 bits: 257 becomes 1 and 200 becomes -56, so distinct ints can
     * compare equal.
     */
    val type: Byte = type.toByte()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaInfo) return false

        if (type != other.type) return false
        if (data != other.data) return false
        if (intData != other.intData) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: type 2, a data hash of 10 and intData 3 give (2*31+10)*31+3 = 2235.
        return (type * 31 + data.hashCode()) * 31 + intData
    }

    override fun toString(): String {
        return "FaInfo(type=$type, data=$data, intData=$intData)"
    }
}
