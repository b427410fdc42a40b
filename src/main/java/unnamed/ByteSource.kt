package unnamed

/**
 * A source of bytes: how many it holds, a new handle to read them through, and feeding a range of
 * them to message digests.
 */
interface ByteSource {
    fun getCapacity(): Long
    fun create(): Any
    fun updateDigests(digests: Array<java.security.MessageDigest>, offset: Long, len: Int)
}
