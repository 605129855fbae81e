/*
 * Dialog-based toast that inflates a text-only layout for picture-in-picture use. It takes its
 * duration in milliseconds directly, instead of mapping short and long to fixed values.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.util.R

class PIPToast constructor(context: Context, layout: View, private val durationTime: Int) : DialogToast(context, layout, durationTime) {
    /**
     * show() reads this override, so an argument of 1500 stays 1500 ms rather than becoming 2000
     * or 3500.
     */
    override val duration: Long
        get() = durationTime.toLong()

    companion object {
        fun makeText(context: Context, text: String, duration: Int): PIPToast {
            val layout = FrameLayout(context)
            View.inflate(context, R.layout.wm_layout_toast_pipmode, layout)
            layout.findViewById<TextView>(R.id.tvContent).text = text
            return PIPToast(context, layout, duration)
        }
    }
}
