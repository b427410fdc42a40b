package com.selvalix.android.flapps.alive.code

/**
 * Class to store information about the change of one variable towards its destination.
 */
data class AliveVariable(
        var current: Float,
        val original: Float,
        val destination: Float,
        val step: Float
) {

    var isFinished: Boolean = false
        private set
    var wasChange: Boolean = false
        private set


    /**
     * Signals that the variable has finished its step, and changes can no longer be registered.
     */
    fun finishTick() {
        // Only the change flag is cleared. isFinished is left as it is.
        wasChange = false
    }

    /**
     * Moves the value by one step, scaled by the state's size when [applySize] is set,
     * and stops at the destination.
     */
    fun step(state: AliveState, applySize: Boolean) {

        // A finished variable reports no change for this tick.
        wasChange = false

        // A zero step finishes at once. fromValue variables therefore never move and never report
        // a change.
        if (step == 0f) {
            isFinished = true
        }

        if (!isFinished) {

            // Make a change
            current += step * (if (applySize) state.size else 1f)
            // The overshoot is clamped to the destination. Example: current 95, step 10,
            // destination 100 gives 105, which becomes 100 and finishes.
            if (step > 0 && current > destination) {
                current = destination
                isFinished = true
            } else if (step < 0 && current < destination) {
                current = destination
                isFinished = true
            }
            // This is set even on the clamping step, so the final move is still reported.
            wasChange = true

        }

    }

    override fun toString(): String {
        return "AliveVariable(current=$current, original=$original, destination=$destination, step=$step, isFinished=$isFinished)"
    }

    companion object {

        /**
         * Create a new duration with initial value and destination for one variable.
         * @param from Initial value.
         * @param to Destination value.
         * @param step A step on every change of the variable. Negative if you're dropping to the lower value, positive if you're reaching the higher value.
         */
        fun create(from: Float, to: Float, step: Float): AliveVariable {
            // original keeps the start value after current moves.
            return AliveVariable(from, from, to, step)
        }

        /**
         * Create a variable that stays at the given value.
         */
        fun fromValue(value: Float): AliveVariable {
            return AliveVariable(value, value, value, 0f)
        }
    }
}
