package unnamed

/** Told when something starts and when it stops (MediaUtils does nothing on either). */
interface StartStopListener {
    fun onStart()
    fun onStop()
}
