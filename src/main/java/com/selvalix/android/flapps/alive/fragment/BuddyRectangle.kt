/*
 * Immutable value holding two x bounds and two y bounds.
 */
package com.selvalix.android.flapps.alive.fragment

data class BuddyRectangle(
    val x1: Double,
    val x2: Double,
    val y1: Double,
    val y2: Double)
