/*
 * Shows the webinar permissions bottom sheet on top of any bottom sheet already open, with at most
 * one visible copy under a fixed tag.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment

class WebinarPermissionFragment : PanelStackBottomSheetFragment() {
    override val layoutId: Int = R.layout.wm_fragment_webinar_permissions

    companion object {
        const val FRAGMENT_TAG = "dialog_webinar_permissions"

        fun show(host: BaseBottomSheetFragment.Host): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            val existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            // A sheet under this tag whose dialog is showing blocks a second one, and show returns
            // false. An existing instance that is hidden or has no dialog does not block, and a
            // new fragment is added.
            if (existing?.dialog?.isShowing == true) {
                return false
            }
            // Hide the topmost bottom sheet before stacking this one on it.
            val topSheet = host.castActivity().supportFragmentManager.fragments
                .lastOrNull { it is BaseBottomSheetFragment } as? BottomSheetFragment
            topSheet?.dialog?.hide()
            fragmentManager.beginTransaction()
                .add(WebinarPermissionFragment(), FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) = BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
    }
}
