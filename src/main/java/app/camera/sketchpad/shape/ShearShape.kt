/*
 * A cut-region doodle held as a Path and drawn with the inherited paint only when path, paint and
 * canvas are all non-null.
 */
package app.camera.sketchpad.shape

import android.graphics.Canvas
import android.graphics.Path
import com.drarezo.camerax.sketchpad.type.SketchPaintMode

/**
 * 涂鸦：剪切区域
 *
 */
internal class ShearShape : SketchShape() {

    var path: Path? = null

    override fun draw(canvas: Canvas?) {
        if (path != null && paint != null && canvas != null) {
            canvas.drawPath(path!!, paint!!)
        }
    }

    override val mode: SketchPaintMode
        get() = SketchPaintMode.MODE_SHEAR

}
