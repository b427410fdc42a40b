package unnamed

import android.provider.Settings
import android.widget.CompoundButton
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The on/off switch of the home screen's status card. Without the overlay permission the switch
 * goes back off and the permission screen opens; otherwise the choice is stored as
 * "general_enabled" and FloatingService is told "fa_enable" or "fa_disable".
 */
class ServiceSwitchListener(
    @JvmField val hasOverlayPerm: Boolean,
    @JvmField val toggle: MaterialSwitch,
    @JvmField val fragment: WelcomeFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val context = fragment.requireContext()
        if (!hasOverlayPerm) {
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = false
            toggle.setOnCheckedChangeListener(this)
            fragment.openSettings(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true)
            return
        }
        val editor = PreferencesEditor(Preferences.get(context, "Settings"))
        editor.putBoolean("general_enabled", checked)
        editor.commit()
        AppSettings.init(context)
        AppSettings.getInstance().enabled = checked
        ServiceLauncher.sendCommand(context, if (checked) "fa_enable" else "fa_disable")
        fragment.updateStatus()
    }
}
