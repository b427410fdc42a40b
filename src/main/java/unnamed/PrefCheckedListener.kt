package unnamed

import android.widget.CompoundButton

/**
 * Kind 0: stores a backup option check box's state under its key in the fragment's preferences.
 */
class PrefCheckedListener(val fragment: BackupFragment, val key: String, val kind: Byte) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val ed = PreferencesEditor(fragment.prefs)
        ed.putBoolean(key, isChecked)
        ed.save(false)
    }
}
