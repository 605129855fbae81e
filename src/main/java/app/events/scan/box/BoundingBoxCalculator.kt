package app.events.scan.box

import android.content.Context
import android.graphics.Rect
import android.view.View

/** The area of the screen a scanner decodes in: the scan box view's place in the window. */
object BoundingBoxCalculator {
    @JvmStatic
    fun calculate(context: Context, box: View): Rect {
        val location = IntArray(2)
        box.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + box.width, location[1] + box.height)
    }
}
