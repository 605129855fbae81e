package com.drarezo.appbrand

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.branoro.connect.R
import com.drarezo.base.swipebackhelper.SwipeBackLayout

/**
 * The floating corner on a mini-program page: a tap minimises the page into the float button
 * and sends its task to the back.
 */
object FloatCorner {
    @JvmStatic
    fun attach(layout: SwipeBackLayout, extras: Bundle) {
        val corner = ImageView(layout.context).apply {
            id = R.id.float_corner
            setImageResource(R.drawable.p_float_corner)
            contentDescription = layout.context.getString(R.string.p_float_corner_minimize)
            setOnClickListener {
                FloatButton.show(layout.context, extras)
                (layout.context as? Activity)?.moveTaskToBack(true)
            }
        }
        val size = (48 * layout.resources.displayMetrics.density).toInt()
        layout.addView(corner, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM))
        layout.tag = true
    }
}
