/*
 * Describes one item by an id, a type and optional name, path, package, icon and intent fields,
 * and writes it to a DataOutputStream in a fixed field order. The companion holds one atomic
 * counter shared by all items and a copy helper that changes only the id. Equality and hashing
 * cover every constructor field, including the mutable resolvedName, resolvedIcon and myApp, so
 * their current values take part in both. Icon bytes are compared and hashed by content, not by
 * array identity.
 */
package unnamed

import android.graphics.drawable.Drawable
import java.io.DataOutputStream
import java.util.concurrent.atomic.AtomicLong

class FmItem(val id: Long, val type: ItemType, val internalName: String? = null, val filePath: String? = null, val packageName: String? = null, val packageClass: String? = null, var resolvedName: String? = null, var resolvedIcon: Drawable? = null, val shortcutName: String? = null, val iconPackage: String? = null, val iconResource: String? = null, val iconData: ByteArray? = null, val intentUri: String? = null, var myApp: AppDescriptor? = null)
{
    companion object
    {
        // A single counter for the whole process, starting at 0; AtomicLong lets several threads
        // take values from it without locking.
        val idCounter = AtomicLong(0)
        // Passes every field by reference, so the copy shares the same iconData array,
        // resolvedIcon and myApp objects with the source; only the id differs.
        fun withId(item: FmItem, id: Long) = FmItem(id, item.type, item.internalName, item.filePath, item.packageName, item.packageClass, item.resolvedName, item.resolvedIcon, item.shortcutName, item.iconPackage, item.iconResource, item.iconData, item.intentUri, item.myApp)
    }

    /**
     * A reader must follow this exact order: id, type ordinal, seven nullable strings, icon length
     * and bytes, then intentUri. resolvedName, resolvedIcon and myApp are not written. Because the
     * type is stored by ordinal, reordering the ItemType constants changes what values already
     * written mean.
     */
    fun writeTo(stream: DataOutputStream)
    {
        stream.writeLong(this.id)
        stream.writeInt(this.type.ordinal)
        stream.writeNullableString(this.internalName)
        stream.writeNullableString(this.filePath)
        stream.writeNullableString(this.packageName)
        stream.writeNullableString(this.packageClass)
        stream.writeNullableString(this.shortcutName)
        stream.writeNullableString(this.iconPackage)
        stream.writeNullableString(this.iconResource)

        // Three icon bytes write the int 3 followed by the bytes; a null array and an empty array
        // both write only 0, so a reader cannot tell them apart.
        this.iconData?.let()
        {
            stream.writeInt(it.size)
            stream.write(it)
        } ?: stream.writeInt(0)

        stream.writeNullableString(this.intentUri)
    }

    override fun equals(other: Any?): Boolean
    {
        if(this === other) return true
        if(other !is FmItem) return false

        if(this.id != other.id) return false
        if(this.type != other.type) return false
        if(this.internalName != other.internalName) return false
        if(this.filePath != other.filePath) return false
        if(this.packageName != other.packageName) return false
        if(this.packageClass != other.packageClass) return false
        if(this.resolvedName != other.resolvedName) return false
        if(this.resolvedIcon != other.resolvedIcon) return false
        if(this.shortcutName != other.shortcutName) return false
        if(this.iconPackage != other.iconPackage) return false
        if(this.iconResource != other.iconResource) return false
        // The nullable contentEquals treats two nulls as equal, but null against an empty array is
        // not equal.
        if(!this.iconData.contentEquals(other.iconData)) return false
        if(this.intentUri != other.intentUri) return false
        if(this.myApp != other.myApp) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Each step multiplies by 31 and adds the next field's hash, with 0 for a null field;
        // iconData uses contentHashCode so the hash agrees with the contentEquals check in equals.
        var result = this.id.hashCode()
        result = result * 31 + this.type.hashCode()
        result = result * 31 + (this.internalName?.hashCode() ?: 0)
        result = result * 31 + (this.filePath?.hashCode() ?: 0)
        result = result * 31 + (this.packageName?.hashCode() ?: 0)
        result = result * 31 + (this.packageClass?.hashCode() ?: 0)
        result = result * 31 + (this.resolvedName?.hashCode() ?: 0)
        result = result * 31 + (this.resolvedIcon?.hashCode() ?: 0)
        result = result * 31 + (this.shortcutName?.hashCode() ?: 0)
        result = result * 31 + (this.iconPackage?.hashCode() ?: 0)
        result = result * 31 + (this.iconResource?.hashCode() ?: 0)
        result = result * 31 + (this.iconData?.contentHashCode() ?: 0)
        result = result * 31 + (this.intentUri?.hashCode() ?: 0)
        result = result * 31 + (this.myApp?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "FMItem(id=$id, type=$type, internal=$internalName, file=$filePath, packageName=$packageName, packageClass=$packageClass, resolvedName=$resolvedName, resolvedIcon=$resolvedIcon, shortcutName=$shortcutName, iconPackage=$iconPackage, iconResource=$iconResource, iconData=${iconData.contentToString()}, intentUri=$intentUri, myApp=$myApp)"
}
