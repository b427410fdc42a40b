package unnamed

/** PHASE1 makes the targets (walking forward), PHASE2 removes the sources of a move or delete (walking back). */
enum class OperationPhase {
    PHASE1,
    PHASE2
}
