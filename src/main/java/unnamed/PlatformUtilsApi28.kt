package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The platform helpers for Android 9 and later, whose handlers post asynchronous messages.
 */
open class PlatformUtilsApi28 : PlatformUtilsApi26() {
    override fun createHandler(p0: Looper): Handler = Handler.createAsync(p0)
}
