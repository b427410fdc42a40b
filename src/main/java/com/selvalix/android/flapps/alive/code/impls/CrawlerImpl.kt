/*
 * Drives a crawling creature one step for each process() call: the current stepType and a random
 * draw decide which animations and movements are queued through the AliveScript action helpers.
 * Subclasses supply the phase for each Type, the walk and fly speeds and an angle correction. The
 * wasDragging flag carries state between calls, so the first call after a drag can play a dizzy
 * phase. Moves pick a random on-screen target, rotate toward it, then walk or fly there.
 */
package com.selvalix.android.flapps.alive.code.impls

import com.selvalix.android.flapps.alive.code.AliveAction
import com.selvalix.android.flapps.alive.code.AlivePhase
import com.selvalix.android.flapps.alive.code.AliveScript
import com.selvalix.android.flapps.alive.code.AliveStepType
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan

/**
 * Crawler - this one crawls. It can walk or fly.
 */
abstract class CrawlerImpl : AliveScript() {

    /**
     * Phases a subclass maps in getPhase; DIZZY and FLY may be null, while process() forces the
     * others with !!.
     */
    enum class Type {
        DRAGGING,
        STAYING,
        WALK,
        IDLE,
        ATTACK,
        HIT,
        DIZZY,
        FLY
    }

    /**
     * Set on every DRAGGING step and cleared on the next other step, which then plays DIZZY if a
     * phase exists.
     */
    private var wasDragging = false
    private val rnd = Random()

    /**
     * @return - Angle correction (in degrees) added to the computed rotation.
     */
    abstract fun getAngleCorrection(): Int

    /**
     * @return - Walk speed
     */
    abstract fun getWalkSpeed(): Float

    /**
     * @return - Fly speed
     */
    abstract fun getFlySpeed(): Float

    /**
     * @return Phase for the given type, or null if there is none.
     */
    abstract fun getPhase(type: Type): AlivePhase?

    override fun process() {

        if (stepType == AliveStepType.DRAGGING) {
            addActionForTimedAnimation(getPhase(Type.DRAGGING)!!, 100000)
            wasDragging = true
            return

        } else if (wasDragging) {

            wasDragging = false
            getPhase(Type.DIZZY)?.let {
                addActionForTimedAnimation(it, 20)
                return

            }

        }

        if (stepType == AliveStepType.STAYING) {

            addActionForTimedAnimation(getPhase(Type.STAYING)!!, 100000)
            return
        }

        // Values 0 and 1 give attack or hit followed by idle, 2 and 3 give a move, and 4 and 5
        // give idle for 10 or 20, so one draw in three is a move.
        val rndTarget = rnd.nextInt(6)
        if (rndTarget == 0) {
            addActionForSingleAnimation(getPhase(Type.ATTACK)!!)
            addActionForTimedAnimation(getPhase(Type.IDLE)!!, 10)
            return

        } else if (rndTarget == 1) {
            addActionForSingleAnimation(getPhase(Type.HIT)!!)
            addActionForTimedAnimation(getPhase(Type.IDLE)!!, 10)

        } else if (rndTarget in 2..3) {

            var a = 0f
            var b = 0f
            var destX = 0f
            var destY = 0f
            var quarter = 0
            // Repeats until the target differs on both axes, so a/b below never divides by zero;
            // nextInt needs screen sizes of at least 1.
            while (a == 0f || b == 0f) {
                destX = rnd.nextInt(state.screenW.toInt()) - state.w
                if (destX < 0) {
                    destX = 0f;
                }

                destY = rnd.nextInt(state.screenH.toInt()) - state.h
                if (destY < 0) {
                    destY = 0f;
                }

                a = abs(state.x - destX)
                b = abs(state.y - destY)
            }

            // Compute the quarter of the target relative to the current position
            quarter = when {
                destX > state.x -> when {
                    destY < state.y -> 2
                    else -> 1
                }
                else -> when {
                    destY < state.y -> 3
                    else -> 4
                }
            }

            // Root X or Y
            val rootAxis = if (a > b) AliveScript.DependantAxis.Y else AliveScript.DependantAxis.X

            // Holder lets the rotation lambda below read the computed angle.
            val degrees = Ref.FloatRef()
            if (b == 0f) {
                degrees.element = if (destX > state.x) 0f else 180f
            } else {

                // atan(a/b)*2/PI*90 is the arctangent in degrees; for example, a equal to b gives
                // 45, which quarter 1 turns into 315 and quarter 2 leaves at 45.
                var deg = (atan((a / b).toDouble()) * 2 / PI) * 90
                when (quarter) {
                    1 -> deg += 270
                    2 -> deg = 90 - deg
                    3 -> deg += 90
                    4 -> deg = 270 - deg
                }

                degrees.element = deg.toFloat() + getAngleCorrection()
            }

            // PHASE 1 - Rotate
            addActionDirectly { AliveAction.changeRotation(it, degrees.element) }

            // PHASE 2 - Move
            if (rnd.nextInt(2) == 0) {
                // Even draw walks; an odd draw flies with the FLY phase, or walks when there is
                // none.
                genericXYMovementNoFlip(getPhase(Type.WALK)!!, destX, getWalkSpeed(), destY, getWalkSpeed(), rootAxis)

            } else {

                getPhase(Type.FLY)?.let {
                    genericXYMovementNoFlip(it, destX, getFlySpeed(), destY, getFlySpeed(), rootAxis)

                } ?: run {
                    genericXYMovementNoFlip(getPhase(Type.WALK)!!, destX, getWalkSpeed(), destY, getWalkSpeed(), rootAxis)

                }
            }

            addActionForTimedAnimation(getPhase(Type.IDLE)!!, 10)


        } else {

            addActionForTimedAnimation(getPhase(Type.IDLE)!!, 10 + (rnd.nextInt(2) * 10))
        }
    }
}
