package unnamed

/** A row menu action of the to-do lists overview; menu is the row action naming its page. */
class LinkMenuAction(@JvmField val menu: LinkRowAction)
