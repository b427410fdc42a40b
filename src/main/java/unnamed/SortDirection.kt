package unnamed

/** The order of a sorted listing; the browsers store its ordinal ("..SORT_DIRECTION"). */
enum class SortDirection {
    ASC,
    DESC
}
