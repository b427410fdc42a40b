package unnamed

import android.view.View

/**
 * Home-screen clicks by kind: 0 runs the button action of a problem card (Problem), 1 hides the
 * quick-launch block for good (WelcomeFragment).
 */
class ActionClickListener7(
    @JvmField val kind: Byte,
    @JvmField val target: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind.toInt()) {
            0 -> (target as Problem).buttonAction?.invoke()
            1 -> {
                val fragment = target as WelcomeFragment
                val editor = PreferencesEditor(Preferences.get(fragment.requireContext(), "General"))
                editor.putBoolean("WELCOME_HIDE_NEW_TO_FA", true)
                editor.save(false)
                fragment.updateQuickBlockVisibility()
            }
        }
    }
}
