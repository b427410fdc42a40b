package unnamed

/** Told when an on/off switch changes. */
interface SwitchChangeListener {
    fun onSwitchChanged(checked: Boolean)
}
