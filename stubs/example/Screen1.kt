// Stands in for the screen an app maker builds with App Inventor's blocks, doing the host's part.
package example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.bravabex.bubbleslider.BubbleSlider
import com.google.appinventor.components.runtime.AndroidViewComponent
import com.google.appinventor.components.runtime.Form

class Screen1 : Form() {
    lateinit var arrangement: AndroidViewComponent
    lateinit var label: TextView
    lateinit var BubbleSlider1: BubbleSlider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arrangement = AndroidViewComponent(LinearLayout(this))
        label = TextView(this)
        val screen = LinearLayout(this)
        screen.orientation = LinearLayout.VERTICAL
        screen.addView(arrangement.view)
        screen.addView(label)
        setContentView(screen)

        BubbleSlider1 = BubbleSlider(this)
        BubbleSlider1.StartText("Cold")
        BubbleSlider1.EndText("Hot")
        BubbleSlider1.Height(BubbleSlider1.Small())
        BubbleSlider1.Position(50)
        BubbleSlider1.Create(arrangement)
    }

    // The blocks' "when BubbleSlider1.OnChange" handler.
    override fun dispatchEvent(component: Any, eventName: String, args: Array<out Any?>): Boolean {
        if (component !== BubbleSlider1 || eventName != "OnChange") return false
        label.text = "Position: ${args[0]}"
        return true
    }
}
