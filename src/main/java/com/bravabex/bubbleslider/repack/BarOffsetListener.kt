/*
 * Animator update callback that moves the bar rectangle's top to the animated value and the
 * bubble's top to that value plus a fixed offset, keeping both left edges, then redraws.
 */
package com.bravabex.bubbleslider.repack

import android.animation.ValueAnimator

internal class BarOffsetListener(private val view: BubbleSliderView, private val offset: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val newOffset = valueAnimator.animatedValue as Float
        view.getBarRect().offsetTo(view.getBarRect().left, newOffset)
        view.getBubbleRect().offsetTo(view.getBubbleRect().left, newOffset + offset)
        view.invalidate()
    }
}
