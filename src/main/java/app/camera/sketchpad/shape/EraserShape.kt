/*
 * An eraser stroke held as a Path, with the text pathData kept alongside it; appendPoint adds each
 * point to the end of pathData.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦：橡皮擦
 *
 */
internal class EraserShape : SketchShape() {

    var path: Path? = null //绘制的图层
    var pathData = "" //路径信息（和path对应）

    override fun draw(canvas: Canvas?) { //绘制
        // DST_IN keeps existing pixels only where the stroke's alpha covers them. The mode is
        // cleared after drawing so that later uses of the same paint draw normally.
        paint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        if (path != null && paint != null && canvas != null) {
            canvas.drawPath(path!!, paint!!)
        }
        paint?.xfermode = null
    }

    override val mode: SketchPaintMode
        get() = SketchPaintMode.MODE_ERASER

    /**
     * 追加一个点
     */
    fun appendPoint(point: String) {
        pathData += point
    }

}
