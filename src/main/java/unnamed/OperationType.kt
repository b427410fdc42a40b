package unnamed

/** What a file operation does; the order gives the titles copy, move, delete. */
enum class OperationType {
    COPY,
    MOVE,
    DELETE
}
