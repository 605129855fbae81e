package com.drarezo.camerax.sketchpad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.image.export.CommandDispatcher
import app.sketch.tool.PenTool
import app.sketch.tool.SketchTool
import com.drarezo.camerax.sketchpad.type.SketchCanvasAction

/**
 * The drawing layer of the sketch screen. Touches drive the current tool (the pen); every shape in
 * CommandDispatcher's list is drawn onto [bitmap], a transparent layer the size of the view that
 * SketchFragment lays over the photo when it saves.
 */
class DrawView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private var tool: SketchTool = PenTool
    private var canvasCode: SketchCanvasAction? = null

    var bitmap: Bitmap? = null
        private set

    fun changePaintColor(color: Int) {
        paint.color = color
    }

    /** The action runs on the next draw pass. */
    fun setCanvasCode(code: SketchCanvasAction) {
        canvasCode = code
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> tool.start(event, paint)
            MotionEvent.ACTION_MOVE -> tool.move(event, paint, null)
            MotionEvent.ACTION_UP -> {
                tool.update(event, paint)
                tool.end(event)
            }
            MotionEvent.ACTION_CANCEL -> tool.abort(event)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvasCode == SketchCanvasAction.CANVAS_UNDO) {
            CommandDispatcher.undo()
            canvasCode = null
        }
        val layer = bitmap ?: return
        layer.eraseColor(Color.TRANSPARENT)
        val layerCanvas = Canvas(layer)
        CommandDispatcher.shapes.forEach { it?.draw(layerCanvas) }
        canvas.drawBitmap(layer, 0f, 0f, null)
    }
}
