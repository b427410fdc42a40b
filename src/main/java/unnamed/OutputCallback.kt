package unnamed

import com.selvalix.android.flapps.FloatingService

/**
 * A step the service runs after a settings write or a delay, picked by kind: 0 and 4 shut the
 * service down, 2 shuts it down 200 ms later (so the current call returns first), 3 sends
 * "fa_enable" to the service.
 */
class OutputCallback(val service: FloatingService, val kind: Byte) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            2 -> service.handler.postDelayed(OutputCallback(service, 4), 200L)
            3 -> ServiceLauncher.sendCommand(service, "fa_enable")
            else -> service.shutdown()
        }
    }
}
