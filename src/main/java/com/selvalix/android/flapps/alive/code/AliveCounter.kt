/*
 * Counts frames toward target: a cyclic counter wraps to 0, and a non-cyclic one stops one below
 * target.
 */
package com.selvalix.android.flapps.alive.code

data class AliveCounter(
    var current: Int,
    val target: Int,
    private val cyclic: Boolean)
{

    var wasChange: Boolean = false; private set

    val isFinished: Boolean
        get() {
            val next = current + 1
            // Cyclic or zero-target counters always count as finished; otherwise, with target 3,
            // it finishes at current 2.
            return next == target || target == 0 || cyclic
        }

    fun step(state: AliveState) {
        wasChange = false
        if (cyclic) {
            current++
            if (current == target) {
                current = 0
            }
        } else {
            if (current + 1 < target) {
                current++
                wasChange = true
            }
        }
    }

}
