/*
 * Bundles the inputs of a folder load with value equality: equals compares all five fields, and
 * hashCode mixes the same fields with the usual multiply-by-31 scheme.
 */
package unnamed

import android.content.Context
import java.util.ArrayList

class LoadFolderParams(
    @JvmField val context: Context,
    @JvmField val app: AppWindow,
    @JvmField val path: FileDirectory,
) {
    /**
     * list and invalidContentProvider are mutable yet take part in equals and hashCode, so
     * changing them alters the hash of an instance already used as a key.
     */
    @JvmField
    var list: ArrayList<*>? = null
    @JvmField
    var invalidContentProvider: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is LoadFolderParams) {
            if (context == other.context && app == other.app && path == other.path
                && list == other.list && invalidContentProvider == other.invalidContentProvider) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val i = context.hashCode() * 31
        val i1 = (app.hashCode() + i) * 31
        val i2 = (path.hashCode() + i1) * 31
        // A null list adds 0; the flag adds 1231 when true and 1237 when false, the
        // java.lang.Boolean hash codes.
        val list = this.list
        // the trailing 1237 is the hash of the online provider flag, which is always false
        return ((i2 + (list?.hashCode() ?: 0)) * 31 + (if (invalidContentProvider) 1231 else 1237)) * 31 + 1237
    }

    override fun toString(): String {
        return "LoadFolderParams(context=" + context + ", app=" + app + ", path=" + path + ", list=" + list +
            ", invalidContentProvider=" + invalidContentProvider + ", invalidOnlineProvider=false)"
    }
}
