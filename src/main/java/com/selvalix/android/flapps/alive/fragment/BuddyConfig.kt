package com.selvalix.android.flapps.alive.fragment

/**
 * Size configuration for buddies.
 */
data class BuddyConfig(

    /**
     * Max width of the item.
     */
    val maxWidth: Int,

    /**
     * Max height of the item.
     */
    val maxHeight: Int,

    /**
     * Scale of elements.
     */
    var scale: Float = 1.0f
)
