package unnamed

/**
 * The kind of a floating-menu entry (FmItem). Stored by ordinal and switched on by ordinal
 * (ShortcutClickListener), so the order is fixed.
 */
enum class ItemType {
    TOOLS, FLOATING_APP, MY_APP, INSTALLED_APP, SHORTCUT
}
