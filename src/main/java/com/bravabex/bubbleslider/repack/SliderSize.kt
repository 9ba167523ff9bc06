/*
 * Two fixed bar heights; the view multiplies the chosen one by display density.
 */
package com.bravabex.bubbleslider.repack

/** The bar's height in dp; the view is twice as high, so the bar has room to rise. */
enum class SliderSize(val barHeight: Int) {
    SMALL(30),
    NORMAL(45)
}
