/*
 * Routes preferences requests and offers a write-once helper: resolvePrefs strips a "migrate:"
 * prefix, sends the platform's default preferences name to the "Settings" Prefs instance, and
 * hands every other name back with isCallSuper set. putIfAbsent only stages values on the editor,
 * and the caller still applies or commits it.
 */
package app.helper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import app.core.Prefs

object PrefsMigrator {

    /**
     * The match ignores case. On API 24+ the default name comes from PreferenceManager, and older
     * versions build packageName + "_preferences".
     */
    private fun isDefaultPrefsName(context: Context, name: String?): Boolean {
        if (name == null) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return name.equals(PreferenceManager.getDefaultSharedPreferencesName(context), true)
        }
        return name.equals(context.packageName + "_preferences", true)
    }

    /**
     * Решает, какой набор preferences использовать для [name] в [ctx].
     * Поддерживает переходное значение "migrate:<...>".
     */
    fun resolvePrefs(ctx: Context, name: String, mode: Int): PrefsResult = when {
        // "migrate:" is eight characters, so "migrate:foo" yields the name "foo". This check runs
        // first, so a prefixed default name is not redirected.
        name.startsWith("migrate:") ->
            PrefsResult(name = name.substring(8), isCallSuper = true, mode = mode)
        isDefaultPrefsName(ctx, name) ->
            PrefsResult(sharedPrefs = Prefs.getInstance(ctx, "Settings"))
        else ->
            PrefsResult(name = name, isCallSuper = true, mode = mode)
    }

    /**
     * Записывает значение только если его ещё нет.
     *
     * @return true если значения ещё не было.
     */
    fun putIfAbsent(ps: SharedPreferences, pe: SharedPreferences.Editor, name: String, value: Any): Boolean {
        if (!ps.contains(name)) {
            // Only Boolean, Int, String, Float and Long are staged. Any other type leaves the
            // editor unchanged, yet true is still returned.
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

    data class PrefsResult(
        val sharedPrefs: SharedPreferences? = null,
        val isCallSuper: Boolean = false,
        val name: String? = null,
        val mode: Int = 0
    )
}
