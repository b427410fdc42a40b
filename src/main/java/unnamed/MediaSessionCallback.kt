package unnamed

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat

/**
 * Session callback picked by kind: 0 is the session's own default (handles nothing), 1 is the
 * music player's, which turns media button presses into player commands.
 */
class MediaSessionCallback(@JvmField val kind: Byte) : MediaSessionCompat.Callback() {

    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        if (kind.toInt() == 1) {
            MediaUtils.handleMediaButton(mediaButtonEvent)
            return true
        }
        return super.onMediaButtonEvent(mediaButtonEvent)
    }
}
