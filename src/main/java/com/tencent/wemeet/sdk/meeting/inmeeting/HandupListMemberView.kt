package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.databinding.WmFragmentHandupListMeetingBinding

/**
 * The root of the webinar hands-up sheet (wm_fragment_handup_list_meeting): title bar with back
 * and close, the hands-up user list, the member menu and the hands-down button. The sheet that
 * holds it registers itself as the dismiss callback.
 */
class HandupListMemberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var binding: WmFragmentHandupListMeetingBinding

    private var callback: IDismissCallback? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout's root is this view, so the binding is made once its children exist.
        binding = WmFragmentHandupListMeetingBinding.bind(this)
        // Lowering every hand ends the sheet's job: it closes through the holder.
        binding.handsDownBtn.setOnClickListener { callback?.setDismiss() }
    }

    fun setCallback(callback: IDismissCallback) {
        this.callback = callback
    }
}
