/*
 * Tints the microphone button with the accent color and scales it by level in steps of 0.1. For
 * example, level 5 gives 0.8, and 8 or more gives full size.
 */
package unnamed

import android.graphics.PorterDuff

public class MicLevelUpdate(val voiceWindow: SearchBrowserApp, val level: Float) : Runnable {
    override fun run() {
        val micButton = voiceWindow.microphoneButton
        micButton.setColorFilter(voiceWindow.theme.appAccent, PorterDuff.Mode.SRC_IN)
        micButton.scaleX = when {
            level < 0 -> 0.5f
            level < 2 -> 0.6f
            level < 4 -> 0.7f
            level < 6 -> 0.8f
            level < 8 -> 0.9f
            else -> 1.0f
        }
        micButton.scaleY = micButton.scaleX
    }
}
