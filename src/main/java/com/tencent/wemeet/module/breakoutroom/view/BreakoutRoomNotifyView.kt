/*
 * Shows a closable notice in a frame layout. When inflation finishes, initView sets the title text
 * and wires the close control to hide the inner layout.
 */
package com.tencent.wemeet.module.breakoutroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.breakoutroom.databinding.WmBreakoutRoomEndNotiryBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

@WemeetModule(name = "breakout_room")
class BreakoutRoomNotifyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    override val viewModelType: Int get() {
        return 3
    }

    /**
     * Inflated during construction and attached to this frame, so the title, close control and
     * inner layout already exist when initView runs.
     */
    val binding =
        WmBreakoutRoomEndNotiryBinding.inflate(LayoutInflater.from(context), this, true)

    private fun initView() {
        binding.breakOutRoomNotifyTitle.text = "finish"
        binding.breakOutRoomNotifyClose.setOnClickListener {
            // Only the inner layout becomes GONE, which also frees its space. The frame itself
            // stays attached, and nothing here makes the notice visible again.
            binding.breakOutRoomNotifyLL.visibility = GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
