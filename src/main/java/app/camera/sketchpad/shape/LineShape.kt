/*
 * A doodle straight line between a start point and an end point, drawn with the inherited paint.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦：直线
 *
 */
internal class LineShape : SketchShape() {
    var startX = 0f //直线起始点
    var startY = 0f
    var endX = 0f //直线结束点
    var endY = 0f

    override fun draw(canvas: Canvas?) { //绘制
        if (paint != null && canvas != null) {

            canvas.drawLine(startX, startY, endX, endY, paint!!)
        }
    }

    /**
     * Both endpoints shift by the same amount, so length and angle stay fixed; for example,
     * (0,0)-(10,0) moved by (5,5) becomes (5,5)-(15,5).
     */
    fun translate(dx: Float, dy: Float) {
        startX += dx
        startY += dy

        endX += dx
        endY += dy
    }

    override val mode: SketchPaintMode
        get() = SketchPaintMode.MODE_LINE

}
