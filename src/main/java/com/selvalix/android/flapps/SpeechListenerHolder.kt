/*
 * Holds at most one speech recognition listener for the whole process: registration succeeds only
 * while the slot is empty, clear() empties it, and every access goes through one lock.
 */
package com.selvalix.android.flapps

import com.selvalix.tools.log.FaLog
import unnamed.SpeechRecognitionListener

object SpeechListenerHolder {
    private val lock = Any()

    @Volatile
    private var currentListener: SpeechRecognitionListener? = null

    fun registerListener(listener: SpeechRecognitionListener): Boolean {
        synchronized(lock) {
            FaLog.info("Current speech listener: {}", currentListener)
            // Registration is refused, not replaced, while a listener is set, so the first caller
            // keeps the slot until clear() runs.
            if (currentListener != null) {
                return false
            }
            FaLog.info("Setting speech listener: {}", listener)
            currentListener = listener
            FaLog.info("Current speech listener: {}", currentListener)
        }
        return true
    }

    fun getListener(): SpeechRecognitionListener? {
        synchronized(lock) {
            return currentListener
        }
    }

    fun clear() {
        synchronized(lock) {
            currentListener = null
        }
    }
}
