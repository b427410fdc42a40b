package unnamed

/** Where the floating menu stands on its edge ("fmenu_size"). */
enum class MenuPosition {
    FULLSCREEN, TOP, CENTER, BOTTOM
}
