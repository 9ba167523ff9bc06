/*
 * Runs the component on a Robolectric-built Screen1, whose onCreate has already placed
 * BubbleSlider1 in the arrangement at position 50. The tests check layout, drawing, settings,
 * drags, the bar's rise and a bad container against pixel values at density 1. view() reads
 * sliders by their order in the arrangement: 0 is BubbleSlider1 and 1 is a slider made in the
 * test.
 */
package com.bravabex.bubbleslider

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.bravabex.bubbleslider.repack.BubbleSliderView
import com.google.appinventor.components.runtime.AndroidViewComponent
import example.Screen1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BubbleSliderTest {
    private val screen = Robolectric.buildActivity(Screen1::class.java).setup().get()
    private val slider = screen.BubbleSlider1

    private fun view(index: Int = 0): BubbleSliderView {
        // Runs queued main-thread work, such as layout, first, so sizes are set before the view is
        // read.
        shadowOf(getMainLooper()).idle()
        return (screen.arrangement.view as ViewGroup).getChildAt(index) as BubbleSliderView
    }

    /**
     * Only x matters to the view; the y of 40 is never read.
     */
    private fun touch(action: Int, x: Float) = view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 40f, 0))

    @Test
    fun createPutsSliderInArrangementAndDrawsItsTexts() {
        slider.TextSize(20f)
        val v = view()
        assertEquals(screen.arrangement.view.width, v.width)
        // This is SMALL's 30 dp bar doubled, at density 1.
        assertEquals(60, v.height)
        val canvas = Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))
        v.draw(canvas)
        // onDraw draws the start text, then the end text, then the bubble's percent, in that
        // order.
        val drawn = (0..2).map { shadowOf(canvas).getDrawnTextEvent(it) }
        assertEquals(listOf("Cold", "Hot", "50"), drawn.map { it.text })
        assertTrue(drawn[0].x < v.width / 2 && drawn[1].x > v.width / 2)
        assertEquals(20f, drawn[0].paint.textSize)
    }

    @Test
    fun heightOtherThanSmallGivesNormalAndLaterHeightLeavesLiveSlider() {
        val normal = BubbleSlider(screen)
        // The 90 px result, NORMAL's 45 doubled, shows that a value other than Small gives NORMAL,
        // and that setting Small after Create does not resize the view.
        normal.Height("Large")
        normal.Create(screen.arrangement)
        normal.Height(normal.Small())
        assertEquals(90, view(1).height)
        assertEquals(60, view(0).height)
    }

    @Test
    fun settingsMadeBeforeCreateAndAfterReachTheView() {
        val other = BubbleSlider(screen)
        other.BarColor(Color.RED)
        other.BubbleTextColor(Color.BLACK)
        other.StartText("Low")
        other.Create(screen.arrangement)
        val v = view(1)
        // WHITE is the view's default bubble colour. "End" is never set here, so it comes from the
        // component rather than from the view's empty default.
        assertEquals(listOf(Color.RED, Color.WHITE, Color.BLACK, "Low", "End"),
            listOf(v.barColor, v.bubbleColor, v.bubbleTextColor, v.startText, v.endText))
        shadowOf(v).clearWasInvalidated()
        other.BubbleColor(Color.GREEN)
        other.BarTextColor(Color.YELLOW)
        other.EndText("High")
        assertTrue(shadowOf(v).wasInvalidated())
        assertEquals(listOf(Color.GREEN, Color.YELLOW, "High"), listOf(v.bubbleColor, v.barTextColor, v.endText))
        assertEquals(Color.GREEN, other.BubbleColor())
    }

    @Test
    fun positionMovesBubbleAlongBar() {
        slider.Position(100)
        // 305 is the last centre: 15 + 1 × (320 − 30) on the 320 px-wide bar, 15 px short of the
        // right edge.
        assertEquals(305f, view().getBubbleRect().centerX())
        assertEquals(100, slider.Position())
    }

    @Test
    fun dragReachesOnChangeAndStopsAtTheEnds() {
        // 160 maps to (160 − 15) / 290 = 0.5, the position already set, so this press sends no
        // OnChange.
        touch(MotionEvent.ACTION_DOWN, 160f)
        // (87.5 − 15) / 290 = 0.25, which is reported as 25.
        touch(MotionEvent.ACTION_MOVE, 87.5f)
        assertEquals("Position: 25", screen.label.text.toString())
        assertEquals(25, slider.Position())
        assertEquals(87.5f, view().getBubbleRect().centerX())
        // Past either end the position clamps: −50 gives 0 and 400 gives 100.
        touch(MotionEvent.ACTION_MOVE, -50f)
        assertEquals(0, slider.Position())
        touch(MotionEvent.ACTION_MOVE, 400f)
        assertEquals("Position: 100", screen.label.text.toString())
    }

    @Test
    fun barAndBubbleRiseAndSettleOverRiseDuration() {
        slider.RiseDuration(200)
        for ((action, barTop) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 30f)) {
            touch(action, 160f)
            // Robolectric runs each animation frame at once, moving the clock on by a frame.
            val start = SystemClock.uptimeMillis()
            shadowOf(getMainLooper()).idle()
            assertEquals(200.0, (SystemClock.uptimeMillis() - start).toDouble(), 20.0)
            assertEquals(barTop, view().getBarRect().top)
            // The bubble sits 3 px below the bar's top, an inset of a tenth of the bar.
            assertEquals(barTop + 3, view().getBubbleRect().top)
        }
    }

    @Test(expected = ClassCastException::class)
    fun createInANonGroupViewThrows() {
        // A TextView is not a ViewGroup, so Create fails instead of adding the slider.
        BubbleSlider(screen).Create(AndroidViewComponent(TextView(screen)))
    }
}
