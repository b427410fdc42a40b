package unnamed

import android.widget.CompoundButton

/**
 * Kind 1: stores the freeform screen's "always open apps in windows" box as
 * FREEFORM_ALWAYS_WINDOWED, which WindowLauncher reads when it starts an app.
 */
class AlwaysWindowedListener(val preferences: Preferences, val fragment: FreeformFragment, val kind: Byte) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val ed = PreferencesEditor(preferences)
        ed.putBoolean("FREEFORM_ALWAYS_WINDOWED", isChecked)
        ed.save(false)
    }
}
