package unnamed

class ActionCallback(val handler: androidx.activity.a, val kind: Byte) : () -> Unit {

    /**
     * Kind 1 calls b(); kind 0 and every other value call c().
     */
    override fun invoke() {
        when (kind) {
            0.toByte() -> handler.c()
            1.toByte() -> handler.b()
            else -> handler.c()
        }
    }
}
