package unnamed

import android.content.Context
import android.provider.Settings
import java.io.File
import java.util.UUID

/**
 * Kind 0: this installation's id, kept in the file "DeviceId" of the app's files folder (a
 * backup carries it), and the device's name.
 */
class DeviceIdProvider(val context: Context, val kind: Byte) {

    companion object {
        /** The provider of this installation, once one is made; AppLogger.keyFor takes it. */
        @JvmField
        @Volatile
        var current: DeviceIdProvider? = null
    }

    init {
        current = this
    }

    @Synchronized
    fun deviceId(): String {
        val file = File(context.filesDir, "DeviceId")
        if (file.exists()) {
            val id = file.readText().trim()
            if (id.isNotEmpty()) return id
        }
        val id = UUID.randomUUID().toString()
        file.writeText(id)
        return id
    }

    /**
     * The name the user gave the device in the system settings, else its id.
     */
    fun getDeviceName(): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: deviceId()
}
