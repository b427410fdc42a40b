package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager

/**
 * Decides, for every getSharedPreferences of the app's activities and services, whether the
 * platform's preferences are used or the app's own store.
 */
object PreferencesRouter {

    private fun isDefaultPrefsName(context: Context, name: String?): Boolean {
        if (name == null) return false
        // From API 24 the platform supplies the default name; earlier it is the package name plus
        // "_preferences". Both comparisons ignore case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return name.equals(PreferenceManager.getDefaultSharedPreferencesName(context), true)
        }
        return name.equals(context.packageName + "_preferences", true)
    }

    /**
     * A name "migrate:<name>" goes to the platform under <name>; the default preferences are the
     * "Settings" store; any other name goes to the platform unchanged.
     */
    @JvmStatic
    fun wrapPrefs(ctx: Context, name: String?, mode: Int): SharedPrefsResult = when {
        // Strips the 8-character prefix, so "migrate:foo" yields "foo", and hands the name back
        // with isCallSuper set.
        name != null && name.startsWith("migrate:") ->
            SharedPrefsResult(null, true, name.substring(8), mode)
        isDefaultPrefsName(ctx, name) ->
            SharedPrefsResult(Preferences.get(ctx, "Settings"), false, null, 0)
        else ->
            SharedPrefsResult(null, true, name, mode)
    }

    /**
     * Writes the value only if the key is absent, and tells whether it did.
     */
    @JvmStatic
    fun putIfAbsent(ps: SharedPreferences, pe: SharedPreferences.Editor, name: String, value: Any): Boolean {
        if (!ps.contains(name)) {
            // Only these five types are written; any other type writes nothing yet still returns
            // true. Nothing is committed here; the caller owns pe.
            when (value) {
                is Boolean -> pe.putBoolean(name, value)
                is Int -> pe.putInt(name, value)
                is String -> pe.putString(name, value)
                is Float -> pe.putFloat(name, value)
                is Long -> pe.putLong(name, value)
            }
            return true
        }
        return false
    }
}
