package unnamed

import android.content.Context
import android.widget.Toast

import com.selvalix.android.flapps.R

/**
 * Posted by WindowLauncher when starting an installed app failed: kind 3 after a launch in a
 * window, kind 2 after a plain launch; tells the user the app did not open.
 */
class DelayedLaunchFallback(@JvmField val context: Context, @JvmField val kind: Int) : Runnable {

    override fun run() {
        val message = when (kind) {
            3 -> R.string.freeform_launch_failed
            else -> R.string.app_launch_failed
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
