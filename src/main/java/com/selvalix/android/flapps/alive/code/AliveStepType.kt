package com.selvalix.android.flapps.alive.code

/**
 * Enum to determine the type of the step.
 * @see [AliveScript.computeNextStep]
 */
enum class AliveStepType {
    /**
     * Is on drag.
     */
    DRAGGING,
    /**
     * Stays in place.
     */
    STAYING,
    /**
     * Does a normal move.
     */
    NORMAL
}
