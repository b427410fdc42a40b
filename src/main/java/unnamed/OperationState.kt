package unnamed

/** The answer for all targets that already exist: not chosen yet (ask), replace them all, skip them all. */
enum class OperationState {
    NONE,
    YES,
    NO
}
