package com.drarezo.camerax.sketchpad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.camera.sketchpad.shape.CircleShape
import app.camera.sketchpad.shape.LineShape
import app.camera.sketchpad.shape.PathShape
import app.camera.sketchpad.shape.RectShape
import app.camera.sketchpad.shape.SketchShape
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.SketchCommand
import app.sketch.tool.PenTool
import app.sketch.tool.SketchTool
import com.drarezo.camerax.sketchpad.type.SketchCanvasAction
import com.drarezo.camerax.sketchpad.type.SketchCommandType
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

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

    /** Shapes read by [drawFromData], filed as one step by [addCommand]. */
    private val restored = ArrayList<SketchShape>()

    /**
     * Draws the sketch saved at CommandHistory.dataUri (an SVG as SvgExporter writes it: path,
     * line, rect and circle elements with a stroke width) again, in the current colour. A missing
     * file draws nothing.
     */
    fun drawFromData() {
        restored.clear()
        val file = File(Uri.parse(CommandHistory.dataUri ?: return).path ?: return)
        if (!file.isFile) return
        val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).documentElement.childNodes
        for (i in 0 until nodes.length) {
            val e = nodes.item(i) as? Element ?: continue
            fun f(name: String) = e.getAttribute(name).toFloatOrNull() ?: 0f
            val shape: SketchShape = when (e.tagName) {
                "path" -> PathShape().apply {
                    path = Path().also { p ->
                        val t = e.getAttribute("d").replace("Z", " ").split(' ').filter { it.isNotEmpty() }
                        for (k in 0 until t.size - 2 step 3) {
                            val x = t[k + 1].toFloatOrNull() ?: continue
                            val y = t[k + 2].toFloatOrNull() ?: continue
                            if (t[k] == "M") p.moveTo(x, y) else p.lineTo(x, y)
                        }
                    }
                    pathData = e.getAttribute("d")
                }
                "line" -> LineShape().apply { startX = f("x1"); startY = f("y1"); endX = f("x2"); endY = f("y2") }
                "rect" -> RectShape().apply { left = f("x"); bottom = f("y"); right = left + f("width"); top = bottom + f("height") }
                "circle" -> CircleShape().apply { centerX = f("cx"); centerY = f("cy"); radius = f("r") }
                else -> continue
            }
            shape.paint = Paint(paint).apply { strokeWidth = f("stroke-width").takeIf { it > 0 } ?: paint.strokeWidth }
            restored.add(shape)
            CommandDispatcher.shapes.add(shape)
        }
        invalidate()
    }

    /** Files the shapes [drawFromData] read as one step of the history, so undo takes them back. */
    fun addCommand() {
        if (restored.isEmpty()) return
        CommandHistory.instance.getRedoStack().add(SketchCommand().apply {
            type = SketchCommandType.COMMAND_ADD
            items.addAll(restored)
        })
    }
}
