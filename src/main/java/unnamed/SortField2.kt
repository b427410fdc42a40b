package unnamed

/**
 * The fields besides the name a file listing can be sorted by; SUBCOUNT is the number of entries
 * in a folder.
 */
enum class SortField2 {
    SIZE,
    MODIFIED,
    SUBCOUNT
}
