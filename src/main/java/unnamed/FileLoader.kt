package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Loads for one file browser off the main thread: the list of storage locations (submit), a
 * folder's entries (load) and the item for a saved path or a file (loadTo). Results are delivered
 * on the main thread. Callbacks submitted before the locations are known wait in pendingCallbacks.
 */
class FileLoader(val context: Context, val host: AppWindow, val options: AdState) {

    /** Told the storage locations once they are listed. */
    interface LocationsListener {
        fun onLocationsLoaded(locations: MutableList<Any?>)
    }

    val pendingCallbacks = ArrayList<LocationsListener>()
    @Volatile var ready = false
    var locations: MutableList<Any?> = ArrayList()
    val provider = StorageVolumeProvider(context, options)
    val itemFactory = FileItemFactory(context, options, 0.toByte())
    private val handler = Handler(Looper.getMainLooper())

    /** Hands the storage locations to callback, listing them first when they are not known yet. */
    fun submit(callback: LocationsListener) {
        if (ready) {
            handler.post { callback.onLocationsLoaded(locations) }
            return
        }
        pendingCallbacks.add(callback)
        Thread {
            val list = ArrayList<Any?>(provider.getVolumes())
            handler.post {
                locations = list
                options.roots = list
                ready = true
                val waiting = ArrayList(pendingCallbacks)
                pendingCallbacks.clear()
                for (c in waiting) c.onLocationsLoaded(list)
            }
        }.start()
    }

    /** Lists location's entries; a folder that cannot be read gives null. */
    fun load(location: FileDirectory?, listener: ListLoadCallback) {
        if (location == null) return
        listener.onLoadStart()
        Thread {
            val list: List<FileDirectory>? = try {
                location.listChildren()
            } catch (e: Exception) {
                null
            }
            handler.post { listener.onListLoaded(list, false) }
        }.start()
    }

    /** Finds the item for a saved path ("fa-file://...", "fa-content://...") and hands it to callback. */
    fun loadTo(path: String, callback: ValueListener) {
        Thread {
            val item: FileDirectory? = try {
                if (path.startsWith("fa-file://")) provider.getVolume(File(path.substring(10)), false)
                else itemFactory.fromUrl(path)
            } catch (e: Exception) {
                null
            }
            handler.post { callback.onValue(item) }
        }.start()
    }

    /** Hands the item for file to callback. */
    fun loadTo(file: File, callback: ValueListener) {
        loadTo("fa-file://" + file.absolutePath, callback)
    }
}
