/*
 * A doodle rectangle given by its four edges and drawn only when paint and canvas are non-null.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦：矩形
 *
 */
internal class RectShape : SketchShape() {

    var top = 0f
    var left = 0f
    var right = 0f
    var bottom = 0f

    override fun draw(canvas: Canvas?) { //绘制
        if (paint != null && canvas != null) {
            canvas.drawRect(
                left,
                top,
                right,
                bottom,
                paint!!
            )
        }
    }

    override val mode: SketchPaintMode
        get() = SketchPaintMode.MODE_RECTANGLE

    fun translate(dx: Float, dy: Float) {
        // Left and right move by dx, top and bottom by dy, so the size is kept; for example, left
        // 0 and right 10 with dx 3 become 3 and 13.
        left += dx
        bottom += dy
        right += dx
        top += dy
    }
}
