package unnamed

/**
 * The tabs of the all-apps window; the saved tab layout ("APP29_TABS") stores them by name.
 */
enum class AppTabType {
    APPLICATIONS, ACTIVES, FAVORITES, NOTES, BOOKMARKS, LAUNCHER, LIST, COUNTERS, PICKONE, SNIPPETS, TIMETRACKER
}
