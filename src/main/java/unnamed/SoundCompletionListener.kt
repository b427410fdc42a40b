package unnamed

import android.media.MediaPlayer

/** Releases a one-shot sound player once it has played. */
class SoundCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        mp?.release()
    }
}
