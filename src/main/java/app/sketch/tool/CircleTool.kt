/*
 * Singleton tool that draws circles: start makes a CircleShape centred on the touch with its own
 * copy of the paint, records it as an add command on the history's redo stack and appends it to
 * the shared shape list. update and move then set the radius from later touches, and drawShape
 * renders a stored circle. Only one current shape is held, so calling update or move before any
 * start throws on currentShape!!.
 */
package app.sketch.tool

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import app.camera.sketchpad.shape.CircleShape
import app.camera.sketchpad.shape.SketchShape
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.SketchCommand
import com.drarezo.camerax.sketchpad.type.SketchCommandType
import kotlin.math.sqrt

object CircleTool : SketchTool() {
  private var currentShape: CircleShape? = null

  override fun start(e: MotionEvent?, paint: Paint?): SketchShape? {
    val newPaint = Paint(paint)
    val command = SketchCommand()
    currentShape = CircleShape()
    currentShape?.paint = newPaint
    currentShape?.centerX = e!!.x
    currentShape?.centerY = e!!.y
    command.type = SketchCommandType.COMMAND_ADD
    currentShape?.let { command.items.add(it) }
    CommandHistory.instance.getRedoStack()?.add(command)
    CommandDispatcher.ShapeList.shapes?.add(currentShape)

    return currentShape
  }

  override fun update(e: MotionEvent?, paint: Paint?) {
    // The radius is the straight-line distance from the centre to the touch; a centre of (10, 20)
    // and a touch at (13, 24) give sqrt(9 + 16) = 5.
    val distances: Float = sqrt(
      (currentShape!!.centerX - e!!.x) * (currentShape!!.centerX - e.x) + (currentShape!!.centerY - e.y) * (currentShape!!.centerY - e.y)
    )
    currentShape?.radius = distances
  }

  override fun move(event: MotionEvent?, paint: Paint?, canvas: Canvas?) {
    val distances: Float = sqrt(
      (currentShape!!.centerX - event!!.x) * (currentShape!!.centerX - event.x) + (currentShape!!.centerY - event.y) * (currentShape!!.centerY - event.y)
    )
    currentShape?.radius = distances
  }

  override fun end(e: MotionEvent?) {
  }

  override fun abort(e: MotionEvent?) {
  }

  override fun reset() {
  }

  override fun drawShape(shape: SketchShape?, canvas: Canvas?) {
    val circleShape = shape as CircleShape?
    if (canvas != null) {
      canvas.drawCircle(circleShape!!.centerX, circleShape.centerY, circleShape.radius, circleShape.paint!!)
    }
  }
}
