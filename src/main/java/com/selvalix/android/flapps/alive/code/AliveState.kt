package com.selvalix.android.flapps.alive.code

/**
 * Position, size and rendering parameters of an Alive object.
 *
 * @param x X position of the object.
 * @param y Y position of the object.
 * @param w Width of the object.
 * @param h Height of the object.
 * @param size Size of the object.
 * @param baseAlpha Base alpha of the object.
 * @param alpha Current alpha of the object.
 * @param scale Scale of the object.
 * @param rotation Rotation of the object.
 * @param screenW Screen width.
 * @param screenH Screen height.
 * @param density Screen density.
 * @param flip Flip of the object.
 */
data class AliveState(
        var x: Float,
        var y: Float,
        var w: Float,
        var h: Float,
        var size: Float,
        var baseAlpha: Float,
        var alpha: Float,
        var scale: Float,
        var rotation: Float,
        var screenW: Float,
        var screenH: Float,
        var density: Float,
        var flip: AliveFlip = AliveFlip(false)
)
