/*
 * Bundles one animation step: a phase, a flip, a timer and AliveVariable values for x, y, scale,
 * alpha and rotation. The companion factories copy every value they do not change from an
 * AliveState, so a caller only passes what should differ. Plain parameter changes use the
 * changeParams phase with a timer whose target is 0, which reports isFinished right away.
 */
package com.selvalix.android.flapps.alive.code

/**
 * Describes what should be set for each of components.
 */
data class AliveAction(
    val phase: AlivePhase,
    val flip: AliveFlip,
    val timer: AliveCounter,
    val x: AliveVariable,
    val y: AliveVariable,
    val scale: AliveVariable,
    val alpha: AliveVariable,
    val rotation: AliveVariable
) {

    companion object {

        /**
         * Moves to x and y, keeping flip, scale, alpha and rotation from the state.
         */
        fun changePosition(state: AliveState, x: Float, y: Float): AliveAction =
            AliveAction(
                AlivePhase.changeParams(),
                state.flip,
                AliveCounter(0, 0, false),
                AliveVariable.fromValue(x),
                AliveVariable.fromValue(y),
                AliveVariable.fromValue(state.scale),
                AliveVariable.fromValue(state.alpha),
                AliveVariable.fromValue(state.rotation)
            )

        /**
         * Same as changePosition, but keeps x and y and replaces only rotation with angle.
         */
        fun changeRotation(state: AliveState, angle: Float): AliveAction =
            AliveAction(
                AlivePhase.changeParams(),
                state.flip,
                AliveCounter(0, 0, false),
                AliveVariable.fromValue(state.x),
                AliveVariable.fromValue(state.y),
                AliveVariable.fromValue(state.scale),
                AliveVariable.fromValue(state.alpha),
                AliveVariable.fromValue(angle)
            )

        /**
         * A timer of 0 gives a counter whose isFinished is true from the start.
         */
        fun singleAnimation(state: AliveState, phase: AlivePhase) = timedAnimation(state, phase, 0);
        /**
         * The timer value becomes the counter's target, counted from 0.
         */
        fun timedAnimation(state: AliveState, phase: AlivePhase, timer: Int) =
            AliveAction(
                phase,
                state.flip,
                AliveCounter(0, timer, false),
                AliveVariable.fromValue(state.x),
                AliveVariable.fromValue(state.y),
                AliveVariable.fromValue(state.scale),
                AliveVariable.fromValue(state.alpha),
                AliveVariable.fromValue(state.rotation)
            )

        /**
         * Unlike the overload below, this resets flip to AliveFlip(false) instead of keeping
         * state.flip.
         */
        fun xy(state: AliveState, phase: AlivePhase, x: AliveVariable, y: AliveVariable): AliveAction
            = AliveAction(
            phase,
            AliveFlip(false),
            AliveCounter(0, 0, false),
            x, y,
            AliveVariable.fromValue(state.scale),
            AliveVariable.fromValue(state.alpha),
            AliveVariable.fromValue(state.rotation)
        )

        fun xy(state: AliveState, phase: AlivePhase, flip: AliveFlip, x: AliveVariable, y: AliveVariable): AliveAction
            = AliveAction(
            phase,
            flip,
            AliveCounter(0, 0, false),
            x, y,
            AliveVariable.fromValue(state.scale),
            AliveVariable.fromValue(state.alpha),
            AliveVariable.fromValue(state.rotation)
        )
    }

}
