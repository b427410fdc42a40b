package unnamed

/**
 * The storage of a small hash map (MediaUtils.allocate / indexOfValue): the first size slots of
 * hashes are the sorted key hashes, values[i] the value stored for hashes[i].
 */
class IntArrayMap {
    @JvmField var hashes: IntArray = IntArray(0)
    @JvmField var values: Array<Any?> = arrayOfNulls(0)
    @JvmField var size: Int = 0
}
