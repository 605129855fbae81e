package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One brush thickness in the whiteboard's brush picker: a dot as wide as the thickness (in dp),
 * drawn in the normal colour, or the chosen colour while it is the chosen one.
 */
class ThicknessChooseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = 0
    private var chosenColor = 0
    private var chosen = false

    var thickness: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    fun initColor(normalColor: Int, chosenColor: Int) {
        this.normalColor = normalColor
        this.chosenColor = chosenColor
        invalidate()
    }

    fun setChoseState(chosen: Boolean) {
        this.chosen = chosen
        invalidate()
    }

    fun isChosen(): Boolean = chosen

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (chosen) chosenColor else normalColor
        val radius = thickness * resources.displayMetrics.density / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
