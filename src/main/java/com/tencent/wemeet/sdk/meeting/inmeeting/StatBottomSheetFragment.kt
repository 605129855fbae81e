package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment

/**
 * An in-meeting panel sheet whose layout carries a DialogStatView: when the sheet is dismissed,
 * that view's view model gets the sheet's dismiss event with the reason (back, drag, ...).
 */
abstract class StatBottomSheetFragment : PanelStackBottomSheetFragment() {

    abstract fun getDialogStatView(): DialogStatView?

    abstract val dismissEventId: Int

    override fun onLogDialogDismissed(reason: Int) {
        super.onLogDialogDismissed(reason)
        val statView = getDialogStatView() ?: return
        if (statView.isViewModelAttached) {
            statView.getViewModel().handle(dismissEventId, Variant.ofMap("reason" to reason))
        }
    }
}
