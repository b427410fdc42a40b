/*
 * Drives a creature that lives along the bottom of the screen by picking its next action at random
 * on each process call. Registered phases carry a Type and a weight, and findByWeight chooses
 * among them. The chosen Type decides which movement or animation actions are queued through the
 * AliveScript helpers. Subclasses supply the dragging and staying phases and fill the list through
 * registerPhases, which runs once, on the first process call.
 */
package com.selvalix.android.flapps.alive.code.impls

import com.selvalix.android.flapps.alive.code.AlivePhase
import com.selvalix.android.flapps.alive.code.AliveScript
import com.selvalix.android.flapps.alive.code.AliveStepType
import java.util.Random
import kotlin.math.min

abstract class BottomerImpl : AliveScript() {

    data class RegisteredPhase(val type: Type, val phase: AlivePhase, val weight: Int)

    enum class Type {
        STAND, STAND_ACTION_SHORT, APPEAR, DISAPPEAR, CLIMB_OR_FLIGHT, SLOW_FALL, FAST_FALL, SLOW_RUN, FAST_RUN, JUMP_UP, JUMP_DOWN
    }

    /**
     * Guards the one-time registerPhases call that process makes lazily.
     */
    private var initialized = false
    private val phases = ArrayList<RegisteredPhase>()
    private val rnd = Random()

    /**
     * Weighted random pick: it draws rndWeight in [0, total) and keeps the last node whose
     * cumulative start is not above it. With weights 2, 3 and 5, the starts are 0, 2 and 5, so a
     * draw of 4 picks the second node. The total must be positive because nextInt throws on a
     * bound of zero, so an empty list is not allowed.
     */
    private fun findByWeight(nodes: List<RegisteredPhase>, callback: (RegisteredPhase) -> Unit) {
        var weightSum = 0
        nodes.forEach {
            weightSum += it.weight
        }

        val rndWeight = rnd.nextInt(weightSum)

        var candidate = nodes.first()
        var weight = 0
        nodes.forEach {
            if (weight <= rndWeight) {
                candidate = it
            }
            weight += it.weight
        }

        callback.invoke(candidate)
    }

    /**
     * Picks a slow or fast fall by weight and falls toward (x, y) at speed 5 for SLOW_FALL or 12
     * for FAST_FALL.
     */
    private fun invokeFall(x: Float, y: Float) {
        val fallers = ArrayList<RegisteredPhase>()
        phases.forEach {
            if (it.type == Type.FAST_FALL || it.type == Type.SLOW_FALL) {
                fallers.add(it)
            }
        }

        findByWeight(fallers) {
            genericFall(it.phase, x, y, if (it.type == Type.SLOW_FALL) 5f else 12f)
        }
    }

    /**
     * A two-leg jump measured in body heights h. It goes up to 0.6h sideways and 0.65h above the
     * current y, then down to 0.95h sideways at the current y. Both JUMP_UP and JUMP_DOWN must be
     * registered, or the !! throws.
     */
    private fun jump(dir: Int) {
        val phaseUp = phases.firstOrNull { it.type == Type.JUMP_UP }!!.phase
        val phaseDown = phases.firstOrNull { it.type == Type.JUMP_DOWN }!!.phase
        genericXYMovement(phaseUp, state.x + dir * state.h * 0.6f, 1f, state.y + state.h * 0.65f, 10f, DependantAxis.X)
        genericXYMovement(phaseDown, state.x + dir * state.h * 0.95f, 1f, state.y, 10f, DependantAxis.X)
    }

    private fun stand(time: Int) {
        val phaseStand = phases.firstOrNull { it.type == Type.STAND }!!
        addActionForTimedAnimation(phaseStand.phase, time)
    }

    override fun process() {
        if (!initialized) {
            registerPhases()
            initialized = true
        }

        // Dragging and staying hold a single animation for a very long time and skip the random
        // choice entirely.
        if (stepType == AliveStepType.DRAGGING) {
            addActionForTimedAnimation(dragging(), 100000)
            return
        } else if (stepType == AliveStepType.STAYING) {
            addActionForTimedAnimation(staying(), 100000)
            return
        }

        // Above the bottom edge - fall down
        if (state.y > 0) {
            // The landing x shifts toward the screen centre by a random amount up to min(y/2,
            // screenW/5). For example, with screenW 1000, x 200 and y 300, it lands up to 150 px
            // to the right.
            invokeFall(
                state.x + rnd.nextFloat() * (if (state.x < state.screenW / 2.0f) 1 else -1) * min(state.y / 2, state.screenW / 5f), 0f
            )
            stand(6)
            return
        }

        val filtered = ArrayList<RegisteredPhase>()
        phases.forEach {
            // Only actions that start from the bottom stay eligible; JUMP_DOWN and APPEAR are
            // reached only through JUMP_UP and DISAPPEAR.
            if (it.type != Type.JUMP_DOWN && it.type != Type.APPEAR && it.type != Type.SLOW_FALL && it.type != Type.FAST_FALL) {
                filtered.add(it)
            }
        }

        findByWeight(filtered) {
            when (it.type) {
                Type.SLOW_RUN -> {
                    // From the left half, the target is 61–100% of screen width minus the creature
                    // width; otherwise it is 0–39%, so the run heads toward the far side.
                    genericXMovement(it.phase, if (state.x < state.screenW / 2) ((100 - rnd.nextInt(40)).toFloat() * state.screenW.toFloat() / 100f) - state.w else (rnd.nextInt(40).toFloat() * state.screenW
                        .toFloat() / 100f), 4f
                    )
                    stand(6)
                }
                Type.FAST_RUN -> {
                    // Uses the outer 20% band instead (81–100% or 0–19%) at speed 8 rather than 4.
                    genericXMovement(
                        it.phase, if (state.x < state.screenW / 2) ((100 - rnd.nextInt(20)).toFloat() * state.screenW.toFloat() / 100f) - state.w else (rnd.nextInt(20)
                            .toFloat()
                                * state.screenW.toFloat() / 100f), 8f
                    )
                    stand(6)
                }
                Type.STAND_ACTION_SHORT -> {
                    // Plays for 5, 10, 15, 20 or 25 time units.
                    addActionForTimedAnimation(it.phase, 5 * (rnd.nextInt(5) + 1))
                    stand(6)
                }
                Type.DISAPPEAR -> {
                    addActionForSingleAnimation(it.phase)
                    // Relocates to a random x (0–99% of width minus w) and y (20–89% of height)
                    // between the disappear and appear animations; APPEAR must be registered.
                    addActionForChangeParams(
                        rnd.nextInt(100).toFloat() * state.screenW.toFloat() / 100f - state.w,
                        state.screenH.toFloat() * (rnd.nextInt(70).toFloat() + 20) / 100f
                    )
                    val phasec = phases.firstOrNull { ph -> ph.type == Type.APPEAR }!!
                    addActionForSingleAnimation(phasec.phase)
                }
                Type.CLIMB_OR_FLIGHT -> {
                    val dir = if (state.x < state.screenW / 2) 1 else -1
                    // Moves toward the centre by up to min(screenW/4, screenH/4) px while rising
                    // to 35–64% of screen height at speed 3.
                    val xTarget = state.x + dir * rnd.nextInt(min((state.screenW / 4).toInt(), (state.screenH / 4).toInt())).toFloat()
                    val climber = phases.firstOrNull { ph -> ph.type == Type.CLIMB_OR_FLIGHT }!!
                    genericXYMovement(
                        climber.phase, xTarget, 1f, state.screenH.toFloat() * (rnd.nextInt(30) + 35).toFloat() / 100f + 0f, 3f, DependantAxis.X
                    )
                }
                Type.JUMP_UP -> {
                    if (state.x < state.screenW / 2) {
                        jump(1)
                    } else {
                        jump(-1)
                    }
                    stand(6)
                }
                else -> stand(rnd.nextInt(30) + 40)
            }
        }
    }

    /**
     * Each call adds a separate entry, so registering the same phase twice doubles its share of
     * findByWeight picks.
     */
    fun registerPhase(type: Type, imagesFolder: String, imagesCount: Int, weight: Int) {
        phases.add(RegisteredPhase(type, AlivePhase(imagesFolder, imagesCount, true), weight))
    }

    abstract fun dragging(): AlivePhase

    abstract fun registerPhases()

    abstract fun staying(): AlivePhase
}
