/*
 * A ConstraintLayout that inflates the search input item layout into itself and listens on the
 * default EventBus only while it is attached to a window. Each ShowNormalSearchVIewEvent is
 * delivered on the main thread, logged, and hides the cancel control. The view registers in
 * onAttachedToWindow and unregisters in onDetachedFromWindow, so events posted while it is
 * detached never reach it.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.member.databinding.WmViewInSearchInputItemBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.ShowNormalSearchVIewEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "member")
class FakedSearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this with attachToParent true makes the inflated views direct children of this
     * layout, and the binding is public so owners can reach them.
     */
    val binding: WmViewInSearchInputItemBinding =
        WmViewInSearchInputItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach keeps the bus from holding a detached view,
        // and re-attaching registers it again.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery lets the handler change view visibility even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNormalSearchVIewEvent(event: ShowNormalSearchVIewEvent) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "showNormalSearchVIewEvent: $event",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // GONE also frees the cancel control's layout space, and nothing in this class makes it
        // visible again.
        binding.searchInputUserSearchCancel.visibility = View.GONE
    }

}
