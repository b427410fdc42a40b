package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The handler behind a service's Messenger; clients only bind, so no message is acted on.
 */
class ServiceMessageHandler : Handler(Looper.getMainLooper())
