/*
 * Names an animation phase and its frame count; changeParams builds a zero-frame, non-cyclic
 * phase.
 */
package com.selvalix.android.flapps.alive.code

/**
 * Represents a phase of an animation.
 */
data class AlivePhase(
    val type: String,
    private val frames: Int,
    private val cyclic: Boolean = true
) {

    /**
     * Created once per instance, on first use, so everyone holding this phase shares its mutable
     * position.
     */
    val counter: AliveCounter by lazy {
        AliveCounter(0, frames, cyclic)
    }

    override fun toString(): String {
        return "AlivePhase(type='$type', frames=$frames, cyclic=$cyclic)"
    }


    companion object {

        fun changeParams(): AlivePhase = AlivePhase("changeParams", 0, false)

    }

}
