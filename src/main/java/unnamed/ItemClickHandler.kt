package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * List-row taps picked by kind. Kind 0: the quick-actions page of the actives panel (source), rows
 * being TextItems: 1 shows all apps, 2 opens the settings, 3 minimizes, 4 restores and 5 closes all
 * windows, 6/7 switch the floating icon on/off, 8/9 the floating menu; the panel then closes when
 * its "close after selection" option is on.
 */
class ItemClickHandler(@JvmField val kind: Byte, @JvmField val source: Any) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind.toInt()) {
            0 -> {
                val panel = source as ActivesPanel
                val item = panel.listeners[position] as TextItem
                val context = panel.getContext()
                when (item.id) {
                    1 -> ServiceLauncher.sendCommand(context, "allapps")
                    2 -> ShortcutActionHandler.handleAction(context, "06_settings")
                    3 -> ShortcutActionHandler.handleAction(context, "01_minimizeAll")
                    4 -> ShortcutActionHandler.handleAction(context, "02_restoreAll")
                    5 -> ShortcutActionHandler.handleAction(context, "03_restoreAll")
                    6, 7 -> ServiceLauncher.sendCommand(context, "toggle_qlaunch")
                    8, 9 -> ServiceLauncher.sendCommand(context, "toggle_fmenu")
                }
                if (Preferences.get(context, "General").getBoolean("ACTIVES_CLOSE_AUTO", true)) {
                    panel.closeWindow()
                }
            }
        }
    }
}
