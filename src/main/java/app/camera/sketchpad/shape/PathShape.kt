/*
 * A freehand doodle held as a Path, with the text pathData that appendPoint extends.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import android.graphics.Path
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦：自由曲线
 *
 */
internal class PathShape : SketchShape() {
    var path: Path? = null //绘制的图层
    var pathData = "" //路径信息（和path对应）

    override fun draw(canvas: Canvas?) { //绘制
        // Requires a non-null canvas, path and paint; if any is null, it throws
        // NullPointerException.
        canvas!!.drawPath(path!!, paint!!)
    }

    fun appendPoint(point: String) {
        pathData += point //追加一个点
    }

    override val mode: SketchPaintMode
        get() = SketchPaintMode.MODE_PATH
}
