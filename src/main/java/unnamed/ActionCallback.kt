package unnamed

class ActionCallback(val handler: androidx.activity.OnBackPressedDispatcher, val kind: Byte) : () -> Unit {

    /**
     * Kind 1 is the back-gesture cancel, which androidx.activity 1.5.0 has no step for; kind 0 and
     * every other value run the back press.
     */
    override fun invoke() {
        when (kind) {
            0.toByte() -> handler.onBackPressed()
            1.toByte() -> Unit
            else -> handler.onBackPressed()
        }
    }
}
