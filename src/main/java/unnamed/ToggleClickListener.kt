package unnamed

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.widget.ImageView

/**
 * The floating icon (kind 0) and floating menu (kind 1) switches of the all-apps window. The
 * service turns the feature on at once, or asks before turning it off; the switch shows the
 * lighter tint once the feature is on.
 */
class ToggleClickListener(val icon: ImageView, val view: AllAppsView, val prefs: SharedPreferences, val kind: Byte) :
    android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        val wasEnabled = when (kind.toInt()) {
            0 -> AppSettings.getInstance().quickLaunchEnabled
            else -> AppSettings.getInstance().floatingMenuEnabled
        }
        ServiceLauncher.sendCommand(view.getContext(), if (kind.toInt() == 0) "toggle_qlaunch" else "toggle_fmenu")
        if (!wasEnabled) {
            // -1430537285 is 0xAABBBBBB, the tint of an enabled switch.
            icon.setColorFilter(-1430537285, PorterDuff.Mode.SRC_IN)
        }
    }
}
