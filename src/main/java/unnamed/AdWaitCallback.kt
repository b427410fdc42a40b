package unnamed

import android.app.Activity
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kind 8: the splash waited for an app open ad to load. A loaded ad is shown if the wait has not
 * ended yet and the splash is still there; in every other case the wait ends at once.
 */
class AdWaitCallback(
    @JvmField val settled: AtomicBoolean,
    @JvmField val options: OptionsProvider,
    @JvmField val handler: Handler,
    @JvmField val activity: Activity,
    @JvmField val manager: AppOpenAdManager,
    @JvmField val kind: Byte
) : (Boolean) -> Unit {

    override fun invoke(loaded: Boolean) {
        handler.post {
            if (!loaded || settled.get() || activity.isFinishing || activity.isDestroyed
                || !manager.showAd(activity, options)) {
                options.invoke()
            }
        }
    }
}
