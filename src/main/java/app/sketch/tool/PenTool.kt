/*
 * Singleton freehand pen: start makes a PathShape whose path begins at the touch, with its own
 * paint copy and a first recorded point, records it as an add command on the history's redo stack
 * and appends it to the shared shape list. update and move add a straight segment and a point to
 * that same path, and drawShape draws a stored path with its paint.
 */
package app.sketch.tool

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import app.camera.sketchpad.shape.PathShape
import app.camera.sketchpad.shape.SketchShape
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.SketchCommand
import com.drarezo.camerax.sketchpad.type.SketchCommandType

object PenTool : SketchTool() {
  private var currentShape: PathShape? = null

  override fun start(e: MotionEvent?, paint: Paint?): SketchShape? {
    val command = SketchCommand()
    currentShape = PathShape()
    val newPaint = Paint(paint)
    val path = Path()
    path.reset();
    path.moveTo(e!!.x, e.y)
    currentShape?.paint = newPaint
    currentShape?.path = path
    currentShape?.appendPoint("${e.x},${e.y}|")
    command.type = SketchCommandType.COMMAND_ADD
    currentShape?.let { command.items.add(it) }
    CommandHistory.instance.getRedoStack()?.add(command)
    CommandDispatcher.ShapeList.shapes?.add(currentShape)

    return currentShape
  }

  override fun update(e: MotionEvent?, paint: Paint?) {
    currentShape!!.appendPoint("${e!!.x},${e.y}|")
    currentShape!!.path!!.lineTo(e.x, e.y)
  }

  override fun move(event: MotionEvent?, paint: Paint?, canvas: Canvas?) {
    // A null event here records the text "null,null|" and draws a segment to (0, 0), while update
    // throws on one.
    currentShape?.appendPoint("${event?.x},${event?.y}|")
    currentShape?.path?.lineTo(event?.x ?: 0f, event?.y ?: 0f)
  }

  override fun end(e: MotionEvent?) {

  }

  override fun abort(e: MotionEvent?) {
  }

  override fun reset() {
  }

  override fun drawShape(shape: SketchShape?, canvas: Canvas?) {
    if (shape != null) {
      val penShape = shape as PathShape
      canvas!!.drawPath(penShape.path!!, penShape.paint!!)
    }
  }
}
