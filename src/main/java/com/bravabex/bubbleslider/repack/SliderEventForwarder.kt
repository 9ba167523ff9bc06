/*
 * Converts each drag fraction from the view into a whole percentage for the component's OnChange.
 */
package com.bravabex.bubbleslider.repack

import com.bravabex.bubbleslider.BubbleSlider
import kotlin.math.roundToInt

/** Hands the view's drags to the component, which raises them as the OnChange block event. */
class SliderEventForwarder(private val slider: BubbleSlider) : SliderListener {
    override fun onPositionChanged(position: Float) {
        // Rounds to the nearest whole number, so 0.254 gives 25 and 0.995 gives 100, the same as
        // the bubble's label.
        slider.OnChange((position * 100).roundToInt())
    }
}
