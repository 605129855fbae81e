/*
 * Draws one white rectangle, stroked 2dp wide at the display's density, across the view's full
 * width and centred vertically; setIsBarcode switches its height between full and half the view's
 * height and redraws at once.
 */
package com.branoro.brcode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The scan frame drawn over the camera: square for QR codes, wide and low for barcodes. */
class ScanBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var barcode = false
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setIsBarcode(barcode: Boolean) {
        this.barcode = barcode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In barcode mode a 400px-tall view gets a 200px box, top at 100, spanning 100 to 300.
        val boxHeight = if (barcode) height / 2f else height.toFloat()
        val top = (height - boxHeight) / 2
        canvas.drawRect(0f, top, width.toFloat(), top + boxHeight, paint)
    }
}
