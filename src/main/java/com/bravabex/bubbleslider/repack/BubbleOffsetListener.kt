/*
 * Each animation frame moves the bar's top to the animated Float and the bubble's top to it plus a
 * constant gap, keeping both left edges, then invalidates the view.
 */
package com.bravabex.bubbleslider.repack

import android.animation.ValueAnimator

internal class BubbleOffsetListener(private val view: BubbleSliderView, private val offset: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val newOffset = valueAnimator.animatedValue as Float
        view.getBarRect().offsetTo(view.getBarRect().left, newOffset)
        view.getBubbleRect().offsetTo(view.getBubbleRect().left, newOffset + offset)
        view.invalidate()
    }
}
