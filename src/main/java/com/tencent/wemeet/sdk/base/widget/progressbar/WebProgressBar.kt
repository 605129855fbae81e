/*
 * Wraps an inflated layout holding a progress bar and forwards progress values to that inner bar,
 * logging each accepted update.
 */
package com.tencent.wemeet.sdk.base.widget.progressbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.databinding.WmWebProgressBarBinding

class WebProgressBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField
    val binding: WmWebProgressBarBinding = WmWebProgressBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProgress(curProgress: Int) {
        // Values outside 0 to 100 are dropped silently, not clamped, so the bar keeps its previous
        // progress.
        if (curProgress in 0..100) {
            binding.progressBar.progress = curProgress
            Log.i("WebProgressBar","onProgressChanged:$curProgress,currentP:${binding.progressBar.progress}")
        }
    }

}
