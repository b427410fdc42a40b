package unnamed

/**
 * Receives the colour picked in a colour dialog.
 */
interface ColorListener {
    fun onColorChanged(color: Int)
}
