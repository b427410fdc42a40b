package unnamed

import androidx.preference.Preference

/**
 * A callback of one value, picked by kind. Kind 16: the tab list of FaQliContentPreference changed
 * (ListProvider passes the whole list); the tabs are stored in their new order under APP29_TABS as
 * "TYPE|visible|colorInt" entries joined by "~", the form the preference and AllAppsView read.
 */
class Callback1(@JvmField val kind: Byte, @JvmField val owner: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            16 -> {
                val pref = owner as Preference
                val tabs = value as List<*>
                val saved = tabs.joinToString("~") {
                    val tab = it as AppTab
                    tab.type.name + "|" + tab.visible + "|" + tab.color
                }
                val editor = PreferencesEditor(Preferences.get(pref.context, "General"))
                editor.putString("APP29_TABS", saved)
                editor.save(false)
            }
        }
        return Unit
    }
}
