package unnamed

/** A row action of the to-do lists overview; page is the overview its list belongs to. */
class LinkRowAction(@JvmField val page: ClearableFieldHolder)
