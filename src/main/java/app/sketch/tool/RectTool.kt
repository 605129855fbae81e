/*
 * Singleton rectangle tool: start makes a RectShape collapsed to the touch point, with its own
 * paint copy, records it as an add command on the history's redo stack and appends it to the
 * shared shape list. update and move then set right and top from the latest touch, so left and
 * bottom stay at the start corner.
 */
package app.sketch.tool

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import app.camera.sketchpad.shape.RectShape
import app.camera.sketchpad.shape.SketchShape
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.SketchCommand
import com.drarezo.camerax.sketchpad.type.SketchCommandType

object RectTool : SketchTool() {
  private var currentShape: RectShape? = null

  override fun start(e: MotionEvent?, paint: Paint?): SketchShape? {
    val newPaint = Paint(paint)
    val command = SketchCommand()
    currentShape = RectShape()
    currentShape?.paint = newPaint

    currentShape?.left = e!!.x
    currentShape?.bottom = e!!.y
    currentShape?.right = e!!.x
    currentShape?.top = e!!.y
    command.type = SketchCommandType.COMMAND_ADD
    currentShape?.let { command.items.add(it) }
    CommandHistory.instance.getRedoStack()?.add(command)
    CommandDispatcher.ShapeList.shapes?.add(currentShape)

    return currentShape
  }

  override fun update(e: MotionEvent?, paint: Paint?) {
    currentShape?.right = e?.x ?: 0f
    currentShape?.top = e?.y ?: 0f
  }

  override fun move(event: MotionEvent?, paint: Paint?, canvas: Canvas?) {
    currentShape?.right = event?.x ?: 0f
    currentShape?.top = event?.y ?: 0f
  }

  override fun end(e: MotionEvent?) {

  }

  override fun abort(e: MotionEvent?) {
  }

  override fun reset() {
  }

  override fun drawShape(shape: SketchShape?, canvas: Canvas?) {
    val rectShape = shape as RectShape?
    if (canvas != null) {
      // Arguments go in Canvas order left, top, right, bottom, so the start y held in bottom is
      // passed as top and the latest y held in top is passed as bottom; a drag from (10, 50) to
      // (40, 20) passes 10, 50, 40, 20.
      canvas.drawRect(
        rectShape!!.left,
        rectShape.bottom,
        rectShape.right,
        rectShape.top,
        rectShape.paint!!
      )
    }
  }
}
