@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.recyclerview.widget.RecyclerView
import kotlin.UInt
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.ranges.IntRange
import kotlin.reflect.KMutableProperty1
import java.util.concurrent.ExecutorService

/**
 * copyPrefix copies leading slices of this array, so its length of 11 is the largest count
 * copyPrefix accepts.
 */
val SEQUENCE = intArrayOf(
    1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
/**
 * A zero first argument is treated as missing and throws NullPointerException rather than being
 * compared.
 */
fun isEqual(i: Int, i1: Int): Boolean {
    if (i != 0) {
        return i == i1
    }
    throw NullPointerException()
}
fun sum(i: Int, i1: Int, i2: Int, i3: Int): Int {
    return i + i1 + i2 + i3
}
/**
 * The Int is converted bit for bit, so negative values wrap. For example 5u + (-1) gives 4u, and
 * any sum past UInt.MAX_VALUE wraps modulo 2^32.
 */
fun addUnsigned(thiz: UInt, int: Int) = thiz + int.toUInt()
fun addToEnd(thiz: IntRange, int: Int) = thiz.last + int
/**
 * Counts from the end, so 1 returns the last element. With size 5 and int 2 the index is 3. An int
 * of 0, or one larger than the size, throws IndexOutOfBoundsException.
 */
fun getFromEnd(int: Int, arrayList: ArrayList<*>) = arrayList[arrayList.size - int]
/**
 * Appends to the caller's builder, so the returned string also holds whatever the builder already
 * contained.
 */
fun appendWithIndex(index: Int, StringBuilder: StringBuilder, key: String): String {
    StringBuilder.append(key)
    StringBuilder.append(index)
    return StringBuilder.toString()
}
fun appendExceptionLabel(recyclerView: RecyclerView, StringBuilder: StringBuilder): String {
    StringBuilder.append(recyclerView.exceptionLabel())
    return StringBuilder.toString()
}
fun concatIntChar(key: String, index: Int, char: Char): String{
    return StringBuilder(key).append(index).append(char).toString()
}
fun concat3(key: String, prop: String, suffix: String): String{
    return StringBuilder(key).append(prop).append(suffix).toString()
}

fun appendPair(StringBuilder: StringBuilder, id: String, parent: String): String {
    StringBuilder.append(id)
    StringBuilder.append(parent)
    return StringBuilder.toString()
}
fun appendTriple(StringBuilder: StringBuilder, id: String, parent: String, n: String): String {
    StringBuilder.append(id)
    StringBuilder.append(parent)
    StringBuilder.append(n)
    return StringBuilder.toString()
}
fun newBuilder3(key: String, prop: String, suffix: String) = StringBuilder(key).append(prop).append(suffix)

/**
 * Any list already stored under this key is replaced, not reused.
 */
fun putNewListInto(value: Any?, map: MutableMap<Any?, ArrayList<Any?>>): ArrayList<Any?> {
     val newList = arrayListOf<Any?>()
    map[value] = newList
    return newList
}
fun putNewListLinked(map: LinkedHashMap<Any?, ArrayList<Any?>>, item: Any?): ArrayList<Any?> {
     val newList = arrayListOf<Any?>()
    map[item] = newList
    return newList
}
fun iteratorOf(iterable: Iterable<*>, unit: (Any?) -> Any?) = iterable.iterator()
fun mutablePropertyOf(javaClass: Class<*>, name: String, sourceText: String, left: Int): KMutableProperty1<*, *> {
    return Reflection.mutableProperty1(MutablePropertyReference1Impl(javaClass,name,sourceText,left))
}
/**
 * If key equals firstKey, the second write wins and the map keeps first.
 */
fun putPair(value: Int, map: LinkedHashMap<String, Int>, key: String, first: Int, firstKey: String) {
    map[key] = value
    map[firstKey] = first
}
fun setTextFromResource(member: WifiWidget, index: Int) {
    member.setStatusText(member.getContext().getString(index))
}


@Throws(Exception::class)
fun closeResource(resource: AutoCloseable) {
    when (resource) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> resource.shutdown()
        is TypedArray -> resource.recycle()
        is MediaMetadataRetriever -> resource.release()
        is MediaDrm -> resource.release()
        is DrmManagerClient -> resource.release()
        is ContentProviderClient -> resource.release()
        else -> Log2.fail("Cannot close $resource")
    }
}

fun appendAll3(StringBuilder: StringBuilder, id: String, parent: String, prop: String) {
    StringBuilder.append(id)
    StringBuilder.append(parent)
    StringBuilder.append(prop)
}

fun isNotNull(entry: Any?) = entry != null
/**
 * For example level 3, toIndex 1, padding 8 and fromIndex 4 give (3 - 1) * 8 + 4 = 20.
 */
fun computeOffset(level: Int, toIndex: Int, padding: Int, fromIndex: Int) = (level - toIndex) * padding + fromIndex

/**
 * Only 1 to 9 have names. Any other value throws NullPointerException.
 */
fun anchorName(length: Int): String {
    return when (length) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
}

/**
 * Zero is rejected with NullPointerException instead of yielding -1.
 */
fun decrement(KeyScheme: Int): Int {
    if (KeyScheme != 0) {
        return KeyScheme - 1
    }
    throw NullPointerException()
}
/**
 * The value must be within 0..11. A larger value throws IndexOutOfBoundsException and a negative
 * one NegativeArraySizeException. For example 3 gives [1, 2, 3].
 */
fun copyPrefix(value: Int): IntArray {
    val result = IntArray(value)
    SEQUENCE.copyInto(result, 0, 0, value)
    return result
}
