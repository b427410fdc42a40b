/*
 * Holds whether drawing is flipped horizontally, unflipped by default.
 */
package com.selvalix.android.flapps.alive.code

data class AliveFlip(
    val horizontal: Boolean = false
)
