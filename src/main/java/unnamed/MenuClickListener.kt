/*
 * invoke() casts the fragment's activity to ActivityMain, so it throws when the fragment sits in
 * another activity. It then branches on the code: web pages go through the activity's URL chooser,
 * and drawer screens go through showFragment. The two settings codes use the fragment's
 * openSettings, and the other codes start activities or helpers directly.
 */
package unnamed

import android.content.Intent
import android.provider.Settings
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.ActivityTutorial
import com.selvalix.tools.log.FaLog

/**
 * The home screen's rows and problem buttons by code. Most open what the drawer item of the same
 * name opens; 12 to 14 open the system screens that fix a problem card.
 */
class MenuClickListener(
    @JvmField val fragment: WelcomeFragment,
    @JvmField val code: Int,
) : () -> Unit {
    override fun invoke() {
        val main = fragment.requireActivity() as ActivityMain
        // Codes with no branch, such as 15, do nothing.
        when (code) {
            0 -> main.openUrlChooser("https://www.youtube.com/c/LwiCz")
            1 -> main.openUrlChooser("https://www.facebook.com/FloatingApps")
            2 -> main.openUrlChooser("https://www.floatingapps.net/troubleshooting")
            3 -> main.showFragment(MyAppsFragment::class.java)
            4 -> main.showFragment(FreeformFragment::class.java)
            5 -> main.showFragment(FMenuFragment::class.java)
            6 -> main.showFragment(FloatingMenuFragment::class.java)
            7 -> main.showFragment(FmenuMainFragment::class.java)
            8 -> main.showFragment(SettingsFragment::class.java)
            9 -> main.showFragment(ThemeListFragment::class.java)
            10 -> main.showFragment(StorageFragment::class.java)
            11 -> main.showFragment(BackupFragment::class.java)
            12 -> fragment.openSettings(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, false)
            13 -> fragment.openSettings(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, true)
            // The explicit component belongs to a vendor system app; on devices without it,
            // startActivity throws, the error is logged, and the tap does nothing.
            14 -> try {
                val intent = Intent()
                intent.setClassName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
                main.startActivity(intent)
            } catch (e: Exception) {
                FaLog.warn("Cannot open the protected apps of the system manager.", e)
            }
            16 -> main.showFragment(MainFragmentBase::class.java)
            // Nothing happens while the remove-ads helper is not set.
            17 -> main.adRemoval?.runPending()
            // Code 18 only constructs a CallbackAdapter around the activity, so any effect comes
            // from its constructor.
            18 -> CallbackAdapter(main)
            19 -> main.startActivity(Intent(main, ActivityTutorial::class.java))
        }
    }
}
