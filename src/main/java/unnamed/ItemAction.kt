package unnamed

/** An action that tells whether it has taken care of the item it was given. */
interface ItemAction {
    fun isHandled(): Boolean
}
