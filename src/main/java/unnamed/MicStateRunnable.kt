package unnamed

import android.graphics.Color
import android.graphics.PorterDuff

/**
 * Shows the speech-recognition state on the search window's microphone: 0 ready to listen (accent),
 * 1 an error (red), 2 back to text search, 3 speech ended and waiting for results (untinted).
 */
class MicStateRunnable(val voiceWindow: SearchBrowserApp, val state: Int) : Runnable {
    override fun run() {
        val mic = voiceWindow.microphoneButton
        when (state) {
            0 -> mic.setColorFilter(voiceWindow.theme.appAccent, PorterDuff.Mode.SRC_IN)
            1 -> mic.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
            2 -> {
                mic.clearColorFilter()
                voiceWindow.showTextSearchMode()
            }
            else -> mic.clearColorFilter()
        }
        mic.scaleX = 1.0f
        mic.scaleY = 1.0f
    }
}
