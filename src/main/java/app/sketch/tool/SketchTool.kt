/*
 * Base contract for the drawing tools: start opens a shape from a touch, update and move change it
 * from later touches, and drawShape renders a stored shape.
 */
package app.sketch.tool

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import app.camera.sketchpad.shape.SketchShape

abstract class SketchTool {
  abstract fun start(e: MotionEvent?, paint: Paint?): SketchShape?
  abstract fun update(e: MotionEvent?, paint: Paint?)
  abstract fun move(e: MotionEvent?, paint: Paint?, canvas: Canvas?)
  abstract fun end(e: MotionEvent?)
  abstract fun abort(e: MotionEvent?)
  abstract fun reset()
  abstract fun drawShape(shape: SketchShape?, canvas: Canvas?)

  /**
   * Returns false unless a tool overrides it.
   */
  open fun isConsuming(): Boolean {
    return false
  }
}

/** The second pen the sketch screen resets is the pen tool itself. */
val PenTool2: SketchTool
  get() = PenTool
