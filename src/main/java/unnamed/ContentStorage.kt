/*
 * Describes one storage location by name and uri, with flags for whether it exists and whether it
 * is a data folder, and gives value equality over all four.
 */
package unnamed

import android.net.Uri

class ContentStorage(
        val name: String,
        val uri: Uri,
        val exists: Boolean,
        val isDataFolder: Boolean
) {

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + uri.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        result = 31 * result + if (exists) 1231 else 1237
        result = 31 * result + if (isDataFolder) 1231 else 1237
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentStorage) return false
        if (name != other.name) return false
        if (uri != other.uri) return false
        if (exists != other.exists) return false
        if (isDataFolder != other.isDataFolder) return false
        return true
    }

    override fun toString(): String {
        return "ContentStorage(name=$name, uri=$uri, exists=$exists, isDataFolder=$isDataFolder)"
    }

}
