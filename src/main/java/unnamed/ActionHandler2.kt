package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.selvalix.android.flapps.FloatingService
import java.io.ByteArrayInputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

/**
 * The handler behind the service's Messenger (kind 2). Message 1 carries new settings: the
 * AppSettings object, the recreate-editor flag, a flag telling whether a command follows, then the
 * command as UTF. The command then runs as an ordinary one with no data and no bundle.
 */
class ActionHandler2(val kind: Byte, val service: FloatingService) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        if (msg.what != 1) {
            super.handleMessage(msg)
            return
        }
        val data = msg.data?.getByteArray("prefsObject")
        try {
            // A missing or malformed byte array ends in an exception that is only printed, and
            // the current settings stay in place.
            val stream = openSettingsStream(data!!)
            val settings = stream.readObject() as AppSettings
            stream.readBoolean()
            val command = if (stream.readBoolean()) stream.readUTF() else null
            AppSettings.instance = settings
            if (command != null) {
                service.handleCommand(command, null, null)
            }
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only classes of AppSettings' package, java.lang and java.util resolve; any other name (and
     * every proxy) fails before its class is loaded.
     */
    private fun openSettingsStream(data: ByteArray): ObjectInputStream {
        val settingsName = AppSettings::class.java.name
        val ownPackage = settingsName.substring(0, settingsName.lastIndexOf('.') + 1)
        return object : ObjectInputStream(ByteArrayInputStream(data)) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                val name = desc.name
                var dims = 0
                while (dims < name.length && name[dims] == '[') dims++
                var element = name.substring(dims)
                if (dims > 0) {
                    // A single letter is a primitive element type, such as "I" in "[I".
                    if (element.length == 1) return super.resolveClass(desc)
                    if (element.startsWith("L") && element.endsWith(";")) {
                        element = element.substring(1, element.length - 1)
                    }
                }
                if (element.startsWith(ownPackage) || element.startsWith("java.lang.") || element.startsWith("java.util.")) {
                    return super.resolveClass(desc)
                }
                throw InvalidClassException(name, "Unexpected class in settings data")
            }

            override fun resolveProxyClass(interfaces: Array<out String>): Class<*> {
                throw InvalidClassException("Proxy classes are not expected in settings data")
            }
        }
    }
}
