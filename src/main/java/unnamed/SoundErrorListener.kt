package unnamed

import android.media.MediaPlayer

/** Releases a one-shot sound player that failed; false lets the completion listener run too. */
class SoundErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        try {
            mp?.release()
        } catch (ignore: Exception) { }
        return false
    }
}
