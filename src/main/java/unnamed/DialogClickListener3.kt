package unnamed

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.selvalix.android.flapps.R

/**
 * Positive button of a dialog with a text field. Kind 0: the backup screen's device name is set
 * to the text, stored as BCK2_DEVICE_NAME and shown.
 */
class DialogClickListener3(val editText: EditText, val owner: Any, val kind: Byte = 0) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0.toByte() -> {
                val fragment = owner as BackupFragment
                fragment.deviceName = editText.text.toString().trim()
                val ed = PreferencesEditor(fragment.prefs)
                ed.putString("BCK2_DEVICE_NAME", fragment.deviceName)
                ed.save(false)
                fragment.requireView().findViewById<TextView>(R.id.bck2_dn_name).text = fragment.deviceName
            }
            else -> ErrorLogger.report()
        }
    }
}
