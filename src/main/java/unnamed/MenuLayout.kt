package unnamed

/**
 * The floating menu's look ("fmenu_type"): a list, or a grid of 1 to 6 columns. width is the menu's
 * width in dp.
 */
enum class MenuLayout(val key: String, val columns: Int, val width: Int) {
    List("list", 1, 60),
    Grid1("grid1", 1, 60),
    Grid2("grid2", 2, 110),
    Grid3("grid3", 3, 160),
    Grid4("grid4", 4, 210),
    Grid5("grid5", 5, 260),
    Grid6("grid6", 6, 310);

    companion object {
        @JvmStatic
        fun fromKey(key: String): MenuLayout {
            // An unknown key falls back to List instead of failing.
            return values().firstOrNull { it.key == key } ?: List
        }
    }
}
