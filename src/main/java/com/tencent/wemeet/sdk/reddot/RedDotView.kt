/*
 * Shows or hides a red-dot background and keeps a view model informed of the dot's path. Initial
 * path and visibility come from XML attributes. setRedDotPath registers a path with event 0 or
 * unregisters it with event 1. Clicks report event 2 at most once per throttle window. The view
 * model pushes display state back through the property annotated 90000.
 */
package com.tencent.wemeet.sdk.reddot

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class RedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Time of the last reported click; starting at 0 lets the first click through.
     */
    private var mLastTouchTime: Long = 0

    /**
     * Throttle window in milliseconds.
     */
    private val DEFAULT_THROLLTLE_TIME = 500

    override val viewModelType: Int
        get() = 157

    /**
     * Read only when a visibility state is applied, so changing it takes effect on the next
     * update.
     */
    var redDotBackgroundResource: Int = R.drawable.wm_home_avatar_red_dot

    /**
     * Null whenever no usable path is set; the view then sends no events.
     */
    private var mRedDotPath: String? = null

    private var mRedDotShow: Boolean = false

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.WMCommonRedDotView)
            typedArray.getString(R.styleable.WMCommonRedDotView_redDotPath)?.let { it1 ->
                this.mRedDotPath = it1
            }
            mRedDotShow = typedArray.getBoolean(R.styleable.WMCommonRedDotView_redDotShow, false)
            typedArray.recycle()
        }

        // With no attributes, mRedDotShow stays false and the view starts transparent.
        if (mRedDotShow){
            setBackgroundResource(redDotBackgroundResource)
        }else{
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The timestamp moves only on a reported click, so with a report at 1000 ms a click at 1400 ms
     * is dropped (400 ≤ 500) and one at 1600 ms is reported.
     */
    override fun performClick(): Boolean {

        // Report the click, throttled to one per DEFAULT_THROLLTLE_TIME ms
        if (!this.mRedDotPath.isNullOrBlank() && System.currentTimeMillis() - mLastTouchTime > DEFAULT_THROLLTLE_TIME) {
            getViewModel().handle(
                2,
                Variant.ofMap("path" to mRedDotPath),
            )

            mLastTouchTime = System.currentTimeMillis()
        }

        // Always delegates, so click listeners run even when the report is throttled.
        return super.performClick()
    }

    /**
     * A null or blank path unregisters the current path with event 1, if one exists, and clears
     * it. Any other path is stored and registered with event 0.
     */
    fun setRedDotPath(path: String?) {
        if (path.isNullOrBlank()) {
            if (!mRedDotPath.isNullOrBlank()) {
                getViewModel().handle(
                    1,
                    Variant.ofMap("path" to mRedDotPath),
                )
            }
            mRedDotPath = null
        } else {
            mRedDotPath = path
            getViewModel().handle(
                0,
                Variant.ofMap("path" to mRedDotPath),
            )


        }
    }

    @VMProperty(
        name = 90000
    )
    /**
     * Data whose "path" differs from this view's path is logged and ignored. Otherwise "is_show"
     * decides between the red-dot drawable and transparent.
     */
    fun updateRedDotUiData(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data: $data", null, "unknown_file", "unknown_method", 0)
        if(data["path"].asString() != mRedDotPath){
            LoggerHolder.log(6, LogTag.DEFAULT.name, "view and vm path is mismatch ", null, "unknown_file", "unknown_method", 0)
            return
        }

        mRedDotShow = data["is_show"].asBoolean()

        if (mRedDotShow){
            setBackgroundResource(redDotBackgroundResource)
        }else{
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

}
