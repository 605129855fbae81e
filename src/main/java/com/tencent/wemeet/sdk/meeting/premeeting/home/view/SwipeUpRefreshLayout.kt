package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A [SwipeRefreshLayout] whose spinner (its progress drawable and the circle that holds it) can be
 * styled: the list screens restyle the circle and its distances.
 */
open class SwipeUpRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /** The spinner's drawable (the base class keeps it in a package-private field). */
    val progressDrawable: CircularProgressDrawable
        get() = baseField("mProgress") as CircularProgressDrawable

    /** The circle that carries the spinner. */
    val circleView: View
        get() = baseField("mCircleView") as View

    fun setCenterRadius(radius: Float) {
        progressDrawable.centerRadius = radius
    }

    /** How far the list must be pulled before the circle triggers a refresh. */
    fun setDistanceToPullCircleUp(distance: Int) {
        setDistanceToTriggerSync(distance)
    }

    private fun baseField(name: String): Any? =
        SwipeRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
}
