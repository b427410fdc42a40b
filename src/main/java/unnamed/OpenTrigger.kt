package unnamed

/** How the floating menu is opened: a swipe from its edge, the handle button, or from outside ("fmenu"). */
enum class OpenTrigger {
    SWIPE, BUTTON, EXTERNAL
}
