package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selvalix.android.flapps.FloatingService

/**
 * The service's configuration receiver (kind 2): on a configuration change it posts the refresh of
 * the menu, the launcher and the windows (DispatchRunnable kind 3) to the service's handler.
 */
class FloatingServiceTask(val kind: Byte, val service: FloatingService) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_CONFIGURATION_CHANGED == intent.action) {
            service.handler.post(DispatchRunnable(3.toByte(), this))
        }
    }
}
