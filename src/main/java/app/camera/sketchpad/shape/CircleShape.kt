/*
 * A doodle circle given by its center and radius and drawn with the inherited paint. translate
 * moves only the center, so the radius stays the same. draw does nothing if paint or canvas is
 * null.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦：圆形
 *
 */
internal class CircleShape : SketchShape() {

    var centerX = 0f //中心点
    var centerY = 0f
    var radius = 0f //半径

    override fun draw(canvas: Canvas?) { //绘制
        if (paint != null && canvas != null) {

            canvas.drawCircle(centerX, centerY, radius, paint!!)
        }
    }

    override val mode: SketchPaintMode
        get() = SketchPaintMode.MODE_CIRCLE

    fun translate(dx: Float, dy: Float) {
        centerX += dx
        centerY += dy
    }

}
