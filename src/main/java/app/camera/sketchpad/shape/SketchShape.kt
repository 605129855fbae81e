/*
 * Base for the doodle shapes: holds a nullable paint, an active flag and accumulated offsets.
 * Subclasses supply mode and draw. translateX and translateY only add to offsetX and offsetY,
 * which outside code can read but not set.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import android.graphics.Paint
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦形状基类
 *
 */
abstract class SketchShape {
    var paint: Paint? = null

    //是否处于活动状态
    var isActive = false
        set(active) {
            field = active
        }
    abstract val mode: SketchPaintMode? //涂鸦模式

    //在涂鸦层绘制
    abstract fun draw(canvas: Canvas?)

    // 位移标记
    var offsetX = 0f
        private set
    var offsetY = 0f
        private set

    fun translateX(dx: Float) {
        offsetX += dx

    }

    fun translateY(dy: Float) {
        offsetY += dy
    }
}
