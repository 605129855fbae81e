/*
 * Draws a rectangular outline on the view while the status map says voice is active, and removes
 * the view from layout otherwise. update() creates a 1 dp stroke paint once, recolours it and
 * invalidates. onDraw() draws nothing until that paint exists.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.DimenUtil

class VoiceActivatedBorder(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {
    var drawSquare = false
    var mPaint: Paint? = null

    override fun onDraw(canvas: Canvas?) {
        if (width > 0 && mPaint != null) {
            val w = width
            val h = height
            val paint = mPaint!!
            // Half the stroke width, so the stroke centred on the rect edge stays inside the view;
            // a 2 px stroke starts the rect at 1 px.
            val pw = paint.strokeWidth / 2
            // Inset horizontally so the border stays square on wide views
            val da = if (drawSquare && w > h) {
                (w - h) / 2f
            } else {
                0f
            }
            canvas?.drawRect(
                pw + da,
                pw,
                w - pw - da,
                h - pw,
                paint
            )
        }
    }

    fun update(status: Variant.Map) {
        val voiceActivated = status.getBoolean("voice_activated")
        if (voiceActivated) {
            mPaint = mPaint ?: Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = DimenUtil.dp2px(1f).toFloat()
                style = Paint.Style.STROKE
            }
            // The paint is created only once, but its colour is reapplied on every active update.
            mPaint?.color = status.getString("border_color").toColorOrDefault()
        }

        visibility = if (voiceActivated) {
            View.VISIBLE
        } else {
            View.GONE
        }

        invalidate()
    }
}
