package unnamed

/**
 * The tag holder a view carries (MediaUtils.setTargetTag): named values, the view's target (the
 * window a row stands for) under "TARGET", a plain tag it had before under "DEFAULT".
 */
class TagHolder {
    @JvmField val values = HashMap<String, Any?>()

    fun value(): Any? = values["TARGET"]
}
