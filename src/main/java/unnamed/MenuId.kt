package unnamed

/**
 * The stored item menus: the floating menu, the floating icon's favorites, the home-screen
 * shortcut list and the buddy's bubble. Texts are chosen by ordinal (FloatingMenuFragment).
 */
enum class MenuId {
    FMENU, FICON, SHORTCUT, FBUDDY
}
