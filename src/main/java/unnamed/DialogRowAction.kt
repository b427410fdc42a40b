package unnamed

/** A confirmed row action of the tally counters overview; page is the overview its list belongs to. */
class DialogRowAction(@JvmField val page: RefreshableLayer)
