package unnamed

/** What a listing is sorted by; the browsers store its ordinal ("..SORT_TYPE"). */
enum class SortField {
    NAME,
    SIZE,
    MODIFIED,
    SUBCOUNT
}
