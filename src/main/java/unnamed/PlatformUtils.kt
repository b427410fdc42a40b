package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The platform helpers for Android versions before 8.0.
 */
open class PlatformUtils : AppUtils2() {
    override fun createHandler(p0: Looper): Handler = Handler(p0)
}
