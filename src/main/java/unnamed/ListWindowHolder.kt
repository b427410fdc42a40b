package unnamed

/** What a launcher-grid cell hands its tap and long-press handlers: the all-apps window it sits in. */
class ListWindowHolder(@JvmField val window: AllAppsView)
