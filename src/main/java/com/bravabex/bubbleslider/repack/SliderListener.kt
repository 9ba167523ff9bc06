/*
 * Lets the view report each drag position, possibly as a lambda.
 */
package com.bravabex.bubbleslider.repack

fun interface SliderListener {
    /** Called with the bubble's new position, a fraction from 0 to 1, while the user drags it. */
    fun onPositionChanged(position: Float)
}
