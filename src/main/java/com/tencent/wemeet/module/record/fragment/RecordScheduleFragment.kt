/*
 * Bottom sheet with a close button, shown and dismissed through static helpers keyed by one
 * fragment tag. show() won't add a second copy while one is visible. Otherwise it hides the
 * topmost existing bottom sheet's dialog and adds a new instance synchronously. dismiss delegates
 * to the base class by the same tag.
 */
package com.tencent.wemeet.module.record.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.giftcard.BuesinessBottomSheetFragment

class RecordScheduleFragment : BuesinessBottomSheetFragment() {

    companion object {
        const val FRAGMENT_TAG = "dialog_record_detail"

        fun show(host: BaseBottomSheetFragment.Host): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            // A tagged fragment that isn't a BaseBottomSheetFragment, or one whose dialog isn't
            // showing, doesn't block adding a new instance.
            val existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            // Already showing: nothing to do
            if (existing?.dialog?.isShowing == true) {
                return false
            }
            // Hide the topmost bottom sheet before stacking this one on top of it
            val top = host.castActivity().supportFragmentManager.fragments
                .lastOrNull { it is BaseBottomSheetFragment }
            (top as? BottomSheetFragment)?.dialog?.hide()
            // Commits immediately, even after state is saved, so the fragment is already attached
            // when true is returned.
            fragmentManager.beginTransaction()
                .add(RecordScheduleFragment(), FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) = BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
    }

    override fun getLayoutId() =
        R.layout.wm_fragment_schedule_record

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes this sheet; the sheet hidden by show() is not restored here.
        view.findViewById<ImageView>(R.id.close).setOnThrottleClickListener {
            dismiss()
        }
    }
}
