package com.selvalix.android.flapps

import com.selvalix.tools.log.FaLog

object SpeechListenerHolder {
    private val lock = Any()

    @Volatile
    private var currentListener: InputCallback? = null

    fun registerListener(listener: InputCallback): Boolean {
        synchronized(lock) {
            FaLog.info("Current speech listener: {}", currentListener)
            if (currentListener != null) {
                return false
            }
            FaLog.info("Setting speech listener: {}", listener)
            currentListener = listener
            FaLog.info("Current speech listener: {}", currentListener)
        }
        return true
    }

    fun getListener(): InputCallback? {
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
