package unnamed

/** The screen edge the floating menu and its handle sit on. */
enum class MenuSide {
    LEFT, RIGHT
}
