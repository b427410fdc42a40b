/*
 * Passes the stored uri and input event to the handler of its host.
 */
package unnamed

import android.net.Uri
import android.view.InputEvent

class UriEventLambda(
        val host: EventHost,
        val uri: Uri,
        val event: InputEvent
) {
    suspend fun invokeSuspend() {
        val address = host.handler
        address.handle(uri, event)
    }
}
