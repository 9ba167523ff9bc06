/*
 * Wraps a bubble-style slider view as an App Inventor component that keeps every setting in its
 * own fields. Each setter stores its value and also pushes it to the view through a safe call, so
 * settings made before the view exists are only kept. Create builds the view, replays all stored
 * settings into it, attaches a forwarder for slider events and adds the view to the layout. Height
 * has effect only if it is called before Create.
 */
package com.bravabex.bubbleslider

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.bravabex.bubbleslider.repack.BubbleSliderView
import com.bravabex.bubbleslider.repack.SliderEventForwarder
import com.bravabex.bubbleslider.repack.SliderSize
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent
import com.google.appinventor.components.runtime.AndroidViewComponent
import com.google.appinventor.components.runtime.ComponentContainer
import com.google.appinventor.components.runtime.EventDispatcher

class BubbleSlider(container: ComponentContainer) : AndroidNonvisibleComponent(container.`$form`()) {
    private val context: Context = container.`$context`()
    /**
     * Stays null until Create runs, and Create replaces it on each call.
     */
    private var sliderView: BubbleSliderView? = null

    private var barColor: Int = Color.parseColor("#0670E9")
    private var bubbleColor: Int = Color.parseColor("#FFFFFF")
    private var barTextColor: Int = Color.parseColor("#FFFFFF")
    private var bubbleTextColor: Int = Color.parseColor("#4C4C4C")
    private var startText = "Start"
    private var endText = "End"
    private var textSize = 35f
    private var size = "Normal"
    private var riseDuration = 500
    private var position = 30

    fun BarColor(): Int {
        return barColor
    }

    fun BarColor(barColor: Int) {
        sliderView?.barColor = barColor
        this.barColor = barColor
    }

    fun BarTextColor(): Int {
        return barTextColor
    }

    fun BarTextColor(barTextColor: Int) {
        sliderView?.barTextColor = barTextColor
        this.barTextColor = barTextColor
    }

    fun BubbleColor(): Int {
        return bubbleColor
    }

    fun BubbleColor(bubbleColor: Int) {
        sliderView?.bubbleColor = bubbleColor
        this.bubbleColor = bubbleColor
    }

    fun BubbleTextColor(): Int {
        return bubbleTextColor
    }

    fun BubbleTextColor(bubbleTextColor: Int) {
        sliderView?.bubbleTextColor = bubbleTextColor
        this.bubbleTextColor = bubbleTextColor
    }

    /**
     * Each setter is called with its own stored field, so values set before Create reach the new
     * view. The size is passed to the constructor, which is why Height is read here and nowhere
     * else.
     */
    fun Create(layout: AndroidViewComponent) {
        // Any size other than "Small" falls back to the normal slider
        val sliderSize = if (size == Small()) SliderSize.SMALL else SliderSize.NORMAL
        sliderView = BubbleSliderView(context, sliderSize)
        BarColor(barColor)
        BubbleColor(bubbleColor)
        BarTextColor(barTextColor)
        BubbleTextColor(bubbleTextColor)
        StartText(startText)
        EndText(endText)
        TextSize(textSize)
        RiseDuration(riseDuration)
        Position(position)
        // The forwarder gets this component to report slider events. The layout's view must be a
        // ViewGroup, or the cast on the next line throws.
        sliderView?.setSliderListener(SliderEventForwarder(this))
        (layout.view as ViewGroup).addView(sliderView)
    }

    fun EndText(): String {
        return this.endText
    }

    fun EndText(text: String) {
        this.endText = text
        sliderView?.endText = text
    }

    /**
     * Only stores the name. A slider that already exists keeps its size until Create is called
     * again.
     */
    fun Height(size: String) {
        this.size = size
    }

    fun Normal(): String {
        return "Normal"
    }

    /**
     * The field is updated before the event is dispatched, so handlers that call Position() read
     * the new value.
     */
    fun OnChange(position: Int) {
        this.position = position
        EventDispatcher.dispatchEvent(this, "OnChange", position)
    }

    fun Position(): Int {
        return this.position
    }

    fun Position(position: Int) {
        // The value is a percentage and the view takes a fraction: 30 becomes 0.3f, while the
        // field keeps the whole number.
        sliderView?.setPosition((position / 100.0).toFloat())
        this.position = position
    }

    fun RiseDuration(): Int {
        return this.riseDuration
    }

    fun RiseDuration(riseDuration: Int) {
        this.riseDuration = riseDuration
        // The view takes a Long, so the Int is widened here.
        sliderView?.riseDuration = riseDuration.toLong()
    }


    fun Small(): String {
        return "Small"
    }

    fun StartText(): String {
        return this.startText
    }

    fun StartText(text: String) {
        this.startText = text
        sliderView?.startText = text
    }

    fun TextSize(): Float {
        return this.textSize
    }

    fun TextSize(textSize: Float) {
        this.textSize = textSize
        sliderView?.setTextSize(textSize)
    }
}
