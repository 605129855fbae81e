/*
 * Singleton eraser tool: start builds an EraserShape whose path begins at the touch and whose
 * paint copy is made fully transparent with DST_IN, records it as an add command on the history's
 * redo stack and appends it to the shared shape list. update and move extend both the path and a
 * text list of points with the same coordinates. move also draws the path at once on the canvas it
 * is given.
 */
package app.sketch.tool

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import app.camera.sketchpad.shape.EraserShape
import app.camera.sketchpad.shape.SketchShape
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.SketchCommand
import com.drarezo.camerax.sketchpad.type.SketchCommandType

object EraserTool : SketchTool() {
  private var currentShape: EraserShape? = null

  override fun start(e: MotionEvent?, paint: Paint?): SketchShape? {
    val command = SketchCommand()
    currentShape = EraserShape()
    // A fully transparent source with DST_IN clears whatever lies under the stroke
    val newPaint = Paint(paint)
    newPaint.alpha = 0
    newPaint.color = Color.TRANSPARENT;
    newPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    val path = Path()
    path.reset()
    path.moveTo(e!!.x, e.y)
    currentShape?.paint = newPaint
    currentShape?.path = path
    // Each point is stored as "x,y|" text, so a touch at (12, 30) appends "12.0,30.0|".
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
    currentShape?.appendPoint("${event!!.x},${event.y}|")
    currentShape?.path?.lineTo(event!!.x, event.y)

    // The stroke is drawn straight onto the passed canvas on each move; with a null canvas, only
    // the path and the points grow.
    if (canvas != null) {
      canvas.drawPath(currentShape?.path!!, currentShape?.paint!!)
    }
  }

  override fun end(e: MotionEvent?) {
  }

  override fun abort(e: MotionEvent?) {
  }

  override fun reset() {
  }

  override fun drawShape(shape: SketchShape?, canvas: Canvas?) {
  }
}
