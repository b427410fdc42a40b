/*
 * Walks an ItemList by index and returns itself from next as the Map.Entry for the current
 * position, so an entry is only valid until the next call to next or remove. key, value, equals,
 * hashCode and setValue read the container at index while entryValid is set, and otherwise call
 * Log2.fail.
 */
package unnamed

class EntryIterator(@JvmField val container: ItemList) : MutableIterator<Any?>, MutableMap.MutableEntry<Any?, Any?> {

    @JvmField
    var index = -1
    /**
     * Taken once from size at construction and lowered only by remove, so hasNext relies on the
     * container changing only through this iterator.
     */
    @JvmField
    var lastIndex = container.size - 1
    @JvmField
    var entryValid = false

    override val key: Any?
        get() {
            if (entryValid) return container.keyAt(index)
            Log2.fail("This container does not support retaining Map.Entry objects")
            return null
        }

    override val value: Any?
        get() {
            if (entryValid) return container.valueAt(index)
            Log2.fail("This container does not support retaining Map.Entry objects")
            return null
        }

    override fun hashCode(): Int {
        if (entryValid) {
            return key.hashCode() xor value.hashCode()
        }
        Log2.fail("This container does not support retaining Map.Entry objects")
        return 0
    }

    override fun setValue(newValue: Any?): Any? {
        if (entryValid) {
            return container.setValueAt(index, newValue)
        }
        Log2.fail("This container does not support retaining Map.Entry objects")
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (entryValid) {
            if (other is Map.Entry<*, *>) {
                return other.key == container.keyAt(index) && other.value == container.valueAt(index)
            }
            return false
        }
        Log2.fail("This container does not support retaining Map.Entry objects")
        return false
    }

    override fun toString(): String {
        return "$key=$value"
    }

    override fun hasNext(): Boolean {
        return index < lastIndex
    }

    override fun next(): Any? {
        if (hasNext()) {
            index++
            entryValid = true
            return this@EntryIterator
        }
        Assertions.noSuchElement()
        return null
    }

    override fun remove() {
        if (entryValid) {
            container.removeAt(index)
            // Stepping index back makes the next call to next land on the element that shifted
            // into the removed slot; clearing entryValid makes a second remove without next go to
            // Log2.unsupported.
            index--
            lastIndex--
            entryValid = false
        } else Log2.unsupported()
    }
}
