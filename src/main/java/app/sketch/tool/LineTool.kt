/*
 * Singleton line tool: start makes a LineShape whose start and end are both the touch point, with
 * its own paint copy, records it as an add command on the history's redo stack and appends it to
 * the shared shape list. update and move then drag only the end point, and drawShape renders a
 * stored line from start to end.
 */
package app.sketch.tool

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import app.camera.sketchpad.shape.LineShape
import app.camera.sketchpad.shape.SketchShape
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.SketchCommand
import com.drarezo.camerax.sketchpad.type.SketchCommandType

object LineTool : SketchTool() {
  private var currentShape: LineShape? = null

  override fun start(e: MotionEvent?, paint: Paint?): SketchShape? {
    val newPaint = Paint(paint)
    val command = SketchCommand()
    currentShape = LineShape()
    currentShape?.paint = newPaint

    currentShape?.startX = e!!.x
    currentShape?.startY = e!!.y
    // End equals start at first, so a touch with no movement gives a zero-length line.
    currentShape?.endX = e!!.x
    currentShape?.endY = e!!.y
    command.type = SketchCommandType.COMMAND_ADD
    currentShape?.let { command.items.add(it) }
    CommandHistory.instance.getRedoStack()?.add(command)
    CommandDispatcher.ShapeList.shapes?.add(currentShape)

    return currentShape
  }

  override fun update(e: MotionEvent?, paint: Paint?) {
    // A null event sets the end point to (0, 0) rather than throwing.
    currentShape?.endX = e?.x ?: 0f
    currentShape?.endY = e?.y ?: 0f
  }

  override fun move(event: MotionEvent?, paint: Paint?, canvas: Canvas?) {
    currentShape?.endX = event?.x ?: 0f
    currentShape?.endY = event?.y ?: 0f
  }

  override fun end(e: MotionEvent?) {

  }

  override fun abort(e: MotionEvent?) {
  }

  override fun reset() {
  }

  override fun drawShape(shape: SketchShape?, canvas: Canvas?) {
    val ls = shape as LineShape?
    if (canvas != null) {
      canvas.drawLine(ls!!.startX, ls.startY,ls.endX, ls.endY, ls.paint!!)
    }
  }
}
