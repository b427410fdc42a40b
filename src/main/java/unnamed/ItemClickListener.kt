package unnamed

import android.view.View

/** Clicks on home-screen items by kind. Kind 19 opens a quick-launch chip's floating app. */
class ItemClickListener(
    @JvmField val fragment: WelcomeFragment,
    @JvmField val item: Any?,
    @JvmField val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind.toInt()) {
            19 -> {
                val def = item as QuickItem
                ServiceLauncher.sendCommand(fragment.requireContext(), def.appId, def.appData)
            }
        }
    }
}
