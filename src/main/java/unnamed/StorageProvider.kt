package unnamed

import android.content.Context

/**
 * Lists the storage roots a file browser offers (getVolumes) and makes their items with the
 * browser's options (settings). StorageVolumeProvider is the one for the device's volumes.
 */
abstract class StorageProvider(@JvmField val context: Context, @JvmField val settings: AdState) {

    abstract fun getVolumes(): List<*>

    /** The storage roots, listed afresh. */
    val roots: List<*>?
        get() = getVolumes()
}
