package com.selvalix.android.flapps.alive.code

/**
 * A movement script of the Alive character.
 *
 *
 * On every step [computeNextStep] hands the script the action queue and the current state,
 * and [process] queues the actions that should be performed next.
 */
abstract class AliveScript {

    /**
     * The queue that the actions of this script are added to.
     */
    lateinit var actions: MutableList<AliveFutureAction>
        private set

    /**
     * The device's screen density, used to scale the movement speeds.
     */
    var density: Float = 0.toFloat()
        private set

    /**
     * The state that the next step is computed from.
     */
    lateinit var state: AliveState
        private set

    /**
     * The type of the step being computed.
     */
    lateinit var stepType: AliveStepType
        private set

    /**
     * Adding an action directly to the queue.
     * @param body An execution lambda.
     */
    fun addActionDirectly(body: (AliveState) -> AliveAction) {
        // The body is not called here. It runs only when the queued AliveFutureAction invokes it
        // with a state, so it may see a state other than the one current at queuing time.
        actions.add(AliveFutureAction { state: AliveState -> body(state) })
    }

    /**
     * Changing the parameters of rendering the item
     * @param x [AliveState.x]
     * @param y [AliveState.y]
     */
    fun addActionForChangeParams(x: Float, y: Float) {
        actions.add(AliveFutureAction { state: AliveState -> AliveAction.changePosition(state, x, y) })
    }

    /**
     * Adding a single animation phase to the queue.
     * @param phase An animation that should be played.
     */
    fun addActionForSingleAnimation(phase: AlivePhase) {
        // Repeat is forced off whatever the given phase says, so the animation plays once.
        actions.add(AliveFutureAction { state: AliveState -> AliveAction.singleAnimation(state, phase.copy(cyclic = false)) })
    }

    /**
     * Adding a timed phase to the queue.
     * @param phase An animation to be played.
     * @param time The time of playing it.
     */
    fun addActionForTimedAnimation(phase: AlivePhase, time: Int) {
        // Repeat is forced on so the phase loops for the whole given time.
        actions.add(AliveFutureAction { state: AliveState -> AliveAction.timedAnimation(state, phase.copy(cyclic = true), time) })
    }

    /**
     * Fills the queue with actions.
     * @param actions A list of actions to use.
     * @param initialState A state of the animation.
     * @param density The density of the screen.
     * @param stepType The type of the step - normal move, on drag, etc.
     */
    fun computeNextStep(actions: MutableList<AliveFutureAction>, initialState: AliveState, density: Float, stepType: AliveStepType) {
        // All four fields must be set before process() runs, because the add helpers read density
        // and actions. A script must not call them outside computeNextStep, or the lateinit fields
        // throw.
        this.actions = actions
        this.density = density
        this.stepType = stepType
        this.state = initialState
        process()
    }

    /**
     * Falling down to the point X|Y. X and Y are destinations, the same speed is given
     * for both X and Y axes, with X being the dependant axis.
     * @param phase An animation that should be played.
     * @param x A destination X
     * @param y A destination Y
     * @param speed A speed of falling.
     */
    fun genericFall(phase: AlivePhase, x: Float, y: Float, speed: Float) {
        // The X speed is recomputed so the horizontal drift lands together with the vertical fall.
        genericXYMovement(phase, x, speed, y, speed, DependantAxis.X)
    }

    /**
     * Horizontal movement to the destination X.
     * @param phase An animation to be played.
     * @param x A destination X of the movement.
     * @param speed A speed of the movement.
     */
    fun genericXMovement(phase: AlivePhase, x: Float, speed: Float) {
        addActionDirectly { state: AliveState ->
            val flip = AliveFlip(state.x > x)
            // Y gets a zero step, so only X moves.
            AliveAction.xy(state, phase, flip,
                    AliveVariable.create(state.x,
                            x,
                            (if (state.x > x) -speed else speed) * density),
                    AliveVariable.fromValue(state.y))
        }
    }

    /**
     * Movement to the point X|Y. X and Y are destinations.
     * @param phase Animation to be used.
     * @param x Destination X
     * @param xSpeed Speed for X movement
     * @param y Destination Y
     * @param ySpeed Speed for Y movement
     * @param dependantAxis One of [DependantAxis]
     */
    fun genericXYMovement(phase: AlivePhase, x: Float, xSpeed: Float, y: Float, ySpeed: Float, dependantAxis: DependantAxis) {
        addActionDirectly { state: AliveState ->

            // Recompute the dependant axis' speed so that both axes need the same number of steps

            var newXSpeed = xSpeed
            var newYSpeed = ySpeed

            if (dependantAxis !== DependantAxis.INDEPENDENT) {
                // Example: moving from 0,0 to 100,50 with both speeds 5 gives xSteps 20 and ySteps
                // 10. With X dependant, newXSpeed = 100 / 10 = 10, so both axes finish in 10
                // steps.
                val xSteps = Math.abs(x - state.x) / Math.abs(newXSpeed)
                val ySteps = Math.abs(y - state.y) / Math.abs(newYSpeed)
                if (dependantAxis === DependantAxis.X) {
                    newXSpeed = Math.abs(x - state.x) / ySteps
                } else {
                    newYSpeed = Math.abs(y - state.y) / xSteps
                }
            }

            // Flips when the destination lies to the left of the current position.
            val flip = AliveFlip(state.x > x)
            // Speeds are made negative toward lower values because AliveVariable.step clamps by
            // the sign of the step. Density is applied after the step count is matched, so it
            // scales both axes alike.
            AliveAction.xy(state, phase, flip,
                    AliveVariable.create(state.x,
                            x,
                            (if (state.x > x) -newXSpeed else newXSpeed) * density),
                    AliveVariable.create(state.y,
                            y,
                            (if (state.y > y) -newYSpeed else newYSpeed) * density))
        }
    }

    /**
     * Movement to the point X|Y without flipping the asset itself. X and Y are destinations.
     * @param phase Animation to be used.
     * @param x Destination X
     * @param xSpeed Speed for X movement
     * @param y Destination Y
     * @param ySpeed Speed for Y movement
     * @param dependantAxis One of [DependantAxis]
     */
    fun genericXYMovementNoFlip(phase: AlivePhase, x: Float, xSpeed: Float, y: Float, ySpeed: Float, dependantAxis: DependantAxis) {
        addActionDirectly { state: AliveState ->

            // Recompute the dependant axis' speed so that both axes need the same number of steps

            var newXSpeed = xSpeed
            var newYSpeed = ySpeed

            if (dependantAxis !== DependantAxis.INDEPENDENT) {
                val xSteps = Math.abs(x - state.x) / Math.abs(newXSpeed)
                val ySteps = Math.abs(y - state.y) / Math.abs(newYSpeed)
                if (dependantAxis === DependantAxis.X) {
                    newXSpeed = Math.abs(x - state.x) / ySteps
                } else {
                    newYSpeed = Math.abs(y - state.y) / xSteps
                }
            }

            // No AliveFlip is passed here, unlike genericXYMovement.
            AliveAction.xy(state, phase,
                    AliveVariable.create(state.x,
                            x,
                            (if (state.x > x) -newXSpeed else newXSpeed) * density),
                    AliveVariable.create(state.y,
                            y,
                            (if (state.y > y) -newYSpeed else newYSpeed) * density))
        }
    }

    /**
     * Vertical movement to the destination Y.
     * @param phase An animation to be played.
     * @param y A destination Y of the movement.
     * @param speed A speed of the movement.
     */
    fun genericYMovement(phase: AlivePhase, y: Float, speed: Float) {
        addActionDirectly { state: AliveState ->
            val flip = state.flip
            AliveAction.xy(state, phase, flip, AliveVariable.fromValue(state.x),
                    AliveVariable.create(state.y,
                            y,
                            (if (state.y > y) -speed else speed) * density))
        }
    }

    /**
     * Implementation of the computing algorithm itself.
     */
    abstract fun process()

    /**
     * The axis whose speed is recomputed so that both axes reach their destination in the same
     * number of steps. With [INDEPENDENT] both given speeds are kept.
     */
    enum class DependantAxis {
        X,
        Y,
        INDEPENDENT
    }
}
