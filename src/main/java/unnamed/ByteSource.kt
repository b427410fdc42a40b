package unnamed

/** A source of bytes: how many it holds and a new handle to read them through. */
interface ByteSource {
    fun getCapacity(): Long
    fun create(): Any
}
