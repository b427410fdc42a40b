/*
 * Settings screen for the floating buddy. It builds its preference screen from XML, shows a
 * summary for the chosen action, and copies each changed setting into the "Buddy" cached
 * preferences before sending the buddy a command. Changes travel from the screen's shared
 * preferences to prefListener, then after a delay to onPrefChanged, then to CachedPreferences and
 * AliveCommands.sendAliveCommand. The listener is only registered between onResume and onPause, so
 * only changes made while the screen is in front are forwarded.
 */
package com.selvalix.android.flapps.alive.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.Preference
import android.preference.PreferenceFragment
import app.preference.ui.PreferenceXmlHelper
import app.shortcut.buddy.commands.AliveCommands
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.common.CachedPreferences
import com.selvalix.android.flapps.common.SettingsManager

class BuddyPreferenceFragment : PreferenceFragment() {

    /**
     * Set in onCreate and null until then, which the safe calls in onPause and onResume allow for.
     */
    private var prefs: SharedPreferences? = null

    /**
     * With no Looper given, the handler posts to the looper of the thread that creates the
     * fragment.
     */
    private val handler = Handler()

    /**
     * Handling runs 200 ms later on the handler's thread; each change posts its own call, so rapid
     * changes are neither dropped nor merged. The application context is taken now, so a change
     * still reaches the buddy when the screen is left within those 200 ms.
     */
    private val prefListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            val context = activity.applicationContext
            handler.postDelayed(
                { onPrefChanged(context, key) },
                200
            )
        }

    /**
     * The new value is cast to String, so this suits only string-valued preferences. Returning
     * true lets the preference store the value.
     */
    private fun bindPrefChange(
        pref: Preference,
        action: (Preference, String) -> Unit
    ): Preference {
        pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, value ->
            action(preference, value as String)
            true
        }
        return pref
    }

    /**
     * The listener updates the summary on each later pick. The first summary comes from the
     * "Buddy" cached preferences, defaulting to "buddy_bubble". Any unknown value gives an empty
     * summary.
     */
    private fun updateActionSummary() {
        val pref = findPreference("buddy_action")
        bindPrefChange(pref) { p, value ->
            p.summary = when (value) {
                "buddy_bubble" -> activity.getString(R.string.buddy_open_bubble)
                "allapps" -> activity.getString(R.string.buddy_open_applications)
                else -> ""
            }
        }
        pref.summary = when (CachedPreferences.getInstance(activity, "Buddy")
            .getString("buddy_action", "buddy_bubble")) {
            "buddy_bubble" -> activity.getString(R.string.buddy_open_bubble)
            "allapps" -> activity.getString(R.string.buddy_open_applications)
            else -> ""
        }
    }

    // Copies the changed value into the "Buddy" preferences and picks the command sent to the buddy.
    private fun onPrefChanged(context: Context, key: String) {
        // For example, changing buddy_size to 55 stores 55 and sends "RefreshSize". Icon color and
        // action changes send "Empty", and an unlisted key sends nothing.
        val action = when (key) {
            "buddy_enabled" -> {
                CachedPreferences.getInstance(context, "Buddy").edit().apply {
                    // The value is read from prefs when the delayed call runs, not taken from the
                    // listener. A burst of changes therefore copies the latest value each time.
                    putBoolean("buddy_enabled", prefs!!.getBoolean("buddy_enabled", true)).apply()
                }
                "Start"
            }
            "buddy_transparency" -> {
                CachedPreferences.getInstance(context, "Buddy").edit().apply {
                    putInt("buddy_transparency", prefs!!.getInt("buddy_transparency", 90)).apply()
                }
                "RefreshTransparency"
            }
            "buddy_size" -> {
                CachedPreferences.getInstance(context, "Buddy").edit().apply {
                    putInt("buddy_size", prefs!!.getInt("buddy_size", 40)).apply()
                }
                "RefreshSize"
            }
            "buddy_icon_color" -> {
                CachedPreferences.getInstance(context, "Buddy").edit().apply {
                    putInt("buddy_icon_color", prefs!!.getInt("buddy_icon_color", -0xfe934e)).apply()
                }
                "Empty"
            }
            "buddy_action" -> {
                CachedPreferences.getInstance(context, "Buddy").edit().apply {
                    putString("buddy_action", prefs!!.getString("buddy_action", "buddy_bubble")).apply()
                }
                "Empty"
            }
            else -> null
        }
        if (action != null) AliveCommands.sendAliveCommand(context, action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        // Both instances are dropped before updateActionSummary calls
        // CachedPreferences.getInstance for the same name.
        CachedPreferences.evict(activity, "Buddy")
        SettingsManager.clearInstance()

        addPreferencesFromResource(R.xml.buddy)
        // These are the preferences the screen writes to, so prefListener watches this store.
        prefs = preferenceManager.sharedPreferences
        updateActionSummary()
    }

    override fun onPause() {
        super.onPause()
        prefs?.unregisterOnSharedPreferenceChangeListener(prefListener)
    }

    override fun onResume() {
        super.onResume()
        prefs?.registerOnSharedPreferenceChangeListener(prefListener)
    }

    /**
     * The super call runs first so that preferenceScreen exists before PreferenceXmlHelper
     * inflates the same resource into it.
     */
    override fun addPreferencesFromResource(preferencesResId: Int) {
        super.addPreferencesFromResource(preferencesResId)
        PreferenceXmlHelper.inflate(activity, preferenceScreen, preferencesResId, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
