package unnamed

/**
 * Marks a holder that an ad view's script bridge calls back (close, click, impression).
 */
interface CallbackListener
