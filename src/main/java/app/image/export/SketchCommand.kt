package app.image.export

import app.camera.sketchpad.shape.SketchShape
import com.drarezo.camerax.sketchpad.type.SketchCommandType

/** One step of the sketch history: what was done and the shapes it touched. */
class SketchCommand {
    var type: SketchCommandType? = null
    val items: MutableList<SketchShape> = ArrayList()
}
