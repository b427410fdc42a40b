/*
 * Iterates an ItemList or an IntArrayWrapper by position. kind picks the read: 0 reads items, 1
 * reads names, and any other value reads raw ints. size is fixed at construction and changes only
 * through remove(), which deletes the element last returned and steps index and size back by one.
 */
package unnamed

class NotificationIterator : MutableIterator<Any?> {
	@JvmField
	var index: Int
	// Selects how elements are read and removed
	@JvmField
	var kind: Byte
	@JvmField
	var canRemove = false
	@JvmField
	var size: Int
	@JvmField
	var source: Any? = null
	
	constructor(array: IntArrayWrapper) : this(array.size) {
		kind = 2
		source = array
	}
	
	constructor(list: ItemList, type: Byte) : this(list.size) {
		kind = type
		source = list
	}
	
	constructor(size: Int) {
		index = 0
		kind = 0
		this.size = size
	}
	
	override fun hasNext(): Boolean {
		return index < size
	}
	
	override fun next(): Any? {
		if (!hasNext()) {
			Assertions.fail()
			return null
		}
		
		val i = index
		val res = when (kind.toInt()) {
			0 -> (source as ItemList).get(i)
			1 -> (source as ItemList).getName(i)
			else -> (source as IntArrayWrapper).values[i]
		}
		
		index++
		canRemove = true
		return res
	}
	
	override fun remove() {
		if (!canRemove) {
			ErrorLog.warn("Call next() before removing an element.")
			return
		}
		
		// Stepping back first targets the element that next() just returned.
		val i = --index
		when (kind.toInt()) {
			0 -> (source as ItemList).removeAt(i)
			1 -> (source as ItemList).removeAt(i)
			else -> (source as IntArrayWrapper).removeAt(i)
		}
		
		size--
		canRemove = false
	}
}
