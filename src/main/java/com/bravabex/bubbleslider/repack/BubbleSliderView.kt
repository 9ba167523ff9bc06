/*
 * Draws a bar with a draggable bubble and turns horizontal touch positions into a fraction from 0
 * to 1. A touch goes through follow, which maps x to that fraction and stores it via setPosition,
 * so placeBubble lays out bubbleRect before the listener is told. onDraw then reads barRect,
 * bubbleRect and position. Press and release each start one ValueAnimator for the bar's top,
 * cancelling any that is still running. Positions map to pixels only once onSizeChanged has set
 * the bar's width.
 */
package com.bravabex.bubbleslider.repack

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * A bar with a bubble on it that the user drags. The bar rests at the bottom of the view and rises
 * to its top while the bubble is held.
 */
class BubbleSliderView(context: Context, size: SliderSize) : View(context) {
    /**
     * Bar height in pixels; at density 1, SMALL gives 30 and an inset of 3.
     */
    private val barHeight = size.barHeight * resources.displayMetrics.density
    private val inset = barHeight / 10
    /**
     * The right edge stays 0 until onSizeChanged, and the bar starts in the lower half of the
     * view, which is 2 × barHeight high.
     */
    private val barRect = RectF(0f, barHeight, 0f, 2 * barHeight)
    private val bubbleRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var position = 0f
    private var listener: SliderListener? = null
    private var animator: ValueAnimator? = null

    var barColor by redrawing(Color.BLUE)
    var bubbleColor by redrawing(Color.WHITE)
    var barTextColor by redrawing(Color.WHITE)
    var bubbleTextColor by redrawing(Color.GRAY)
    var startText by redrawing("")
    var endText by redrawing("")
    var riseDuration by redrawing(0L)

    /**
     * Every assignment redraws, even when the new value equals the old one.
     */
    private fun <T> redrawing(initial: T) = Delegates.observable(initial) { _, _, _ -> invalidate() }

    /**
     * Returns the live rect, not a copy, so any change the caller makes to it is what onDraw uses.
     */
    fun getBarRect() = barRect

    fun getBubbleRect() = bubbleRect

    fun setTextSize(textSize: Float) {
        paint.textSize = textSize
        invalidate()
    }

    /**
     * Expects a value from 0 to 1, which follow always clamps to. Unlike a drag, this does not
     * call the listener.
     */
    fun setPosition(position: Float) {
        this.position = position
        placeBubble()
    }

    fun setSliderListener(listener: SliderListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height ignores the parent's constraints and is always twice the bar, for example 60
        // px for SMALL at density 1.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (2 * barHeight).roundToInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only the right edge changes, so a rise in progress keeps its top and bottom. The bubble
        // is placed again because its travel depends on the width.
        barRect.right = w.toFloat()
        placeBubble()
    }

    /** The bubble's centre keeps half a bar height from either end, so it never hangs off. */
    private fun placeBubble() {
        // Worked example: width 320, barHeight 30 and position 0.25 give 15 + 0.25 × 290 = 87.5.
        val centre = barRect.left + barHeight / 2 + position * (barRect.width() - barHeight)
        val radius = barHeight / 2 - inset
        // Top and bottom come from the bar's current rect, so the bubble is placed at whatever
        // height the bar has reached. Its 24 px height equals 2 × radius, so the oval is a circle.
        bubbleRect.set(centre - radius, barRect.top + inset, centre + radius, barRect.bottom - inset)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                follow(event.x)
                animateBarTo(0f, BubbleOffsetListener(this, inset))
            }
            MotionEvent.ACTION_MOVE -> follow(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateBarTo(barHeight, BarOffsetListener(this, inset))
        }
        // Returning true claims the gesture, so the view keeps getting the MOVE and UP events that
        // follow the DOWN.
        return true
    }

    private fun follow(x: Float) {
        // This is the inverse of placeBubble: x = 160 on a 320 px bar of height 30 gives (160 −
        // 15) / 290 = 0.5. An x past either end clamps to 0 or 1.
        val fraction = ((x - barRect.left - barHeight / 2) / (barRect.width() - barHeight)).coerceIn(0f, 1f)
        // Repeated x values, and a press at the bubble's current spot, send no callback.
        if (fraction != position) {
            setPosition(fraction)
            listener?.onPositionChanged(fraction)
        }
    }

    private fun animateBarTo(top: Float, updateListener: ValueAnimator.AnimatorUpdateListener) {
        // Cancelling first keeps a press and a release from animating the bar at the same time.
        // The new animation starts from wherever barRect.top has got to.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(barRect.top, top).apply {
            duration = riseDuration
            addUpdateListener(updateListener)
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // ascent is negative, so this baseline puts the middle of the text on the bar's centre
        // line. All three texts share it.
        val textY = barRect.centerY() - (paint.descent() + paint.ascent()) / 2
        paint.color = barColor
        canvas.drawRect(barRect, paint)
        paint.color = barTextColor
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(startText, barRect.left + inset, textY, paint)
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(endText, barRect.right - inset, textY, paint)
        paint.color = bubbleColor
        // The bubble is drawn after the bar texts, so it covers them where it passes over.
        canvas.drawOval(bubbleRect, paint)
        paint.color = bubbleTextColor
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText((position * 100).roundToInt().toString(), bubbleRect.centerX(), textY, paint)
    }
}
