package unnamed

import android.content.Context

/**
 * The on/off switch of the AppBrain offers: read from the "ab_flags" preferences when the SDK is
 * initialized (AppBrainInitProvider at process start), turned off by DelayedActionTask, checked by
 * MultiRoleHandler2 before any offer.
 */
class FeatureFlags2 {

    @Volatile
    var isEnabled = false

    /**
     * Loads the stored switch. [explicit] tells an init by the app from the automatic one of the
     * init provider; both read the same stored value.
     */
    fun initialize(context: Context, explicit: Boolean) {
        isEnabled = context.getSharedPreferences("ab_flags", Context.MODE_PRIVATE).getBoolean("enabled", true)
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        isEnabled = enabled
        context.getSharedPreferences("ab_flags", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply()
    }

    companion object {
        @JvmField
        val instance = FeatureFlags2()
    }
}
