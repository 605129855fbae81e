package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * An in-meeting bottom sheet whose layout carries a DialogStatView: when the sheet is dismissed,
 * that view's view model gets the sheet's dismiss event with the reason (back, drag, ...).
 */
abstract class StatBottomSheetFragment : BottomSheetFragment() {

    abstract fun getLayoutId(): Int

    abstract fun getDialogStatView(): DialogStatView?

    abstract fun getDismissEventId(): Int

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutId(), container, true)

    override fun onLogDialogDismissed(reason: Int) {
        super.onLogDialogDismissed(reason)
        val statView = getDialogStatView() ?: return
        if (statView.isViewModelAttached) {
            statView.getViewModel().handle(getDismissEventId(), Variant.ofMap("reason" to reason))
        }
    }
}
