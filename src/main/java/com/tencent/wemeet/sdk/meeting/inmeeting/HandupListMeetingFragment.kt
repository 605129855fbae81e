/*
 * Bottom-sheet fragment that shows the raised-hands member view, with static show and dismiss
 * helpers keyed by FRAGMENT_TAG. onViewCreated wires the member view's close and back buttons to
 * dismissWithCloseButton. It also registers the fragment as the view's IDismissCallback, so
 * setDismiss closes the sheet the same way.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Build
import android.os.Bundle
import android.view.View
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment

/**
 * Fragment for hands up users list
 */
class HandupListMeetingFragment : PanelStackBottomSheetFragment(), IDismissCallback {
    override val layoutId = R.layout.wm_fragment_handup_list_meeting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 21 the dialog uses a frameless translucent theme; later versions keep the
        // default style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HandupListMemberView>(R.id.handsupListContent).apply {
            binding.userlistClose.setOnClickListener {
                dismissWithCloseButton()
            }
            binding.userlistBack.setOnClickListener {
                dismissWithCloseButton()
            }
            setCallback(this@HandupListMeetingFragment)
        }
    }

    override fun setDismiss() {
        dismissWithCloseButton()
    }

    override fun isTopBarIndicatorVisible(): Boolean = false

    companion object {
        const val TAG = "HandupListMeetingFragment"
        const val FRAGMENT_TAG = "dialog_webinar_handup_users"

        /**
         * Returns true only when it adds a new fragment. Adding is skipped only when a
         * BaseBottomSheetFragment under FRAGMENT_TAG has a showing dialog, so a tagged fragment
         * with a hidden or null dialog does not block another add. Example: the first call adds
         * the fragment and returns true, and a second call while the sheet is visible returns
         * false.
         */
        fun show(host: BaseBottomSheetFragment.Host): Boolean {
            val fm = host.castActivity().supportFragmentManager
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG)
                ?.takeIf { it is BaseBottomSheetFragment }?.let {
                    it as? BaseBottomSheetFragment
                }

            if (fragment?.let { (it.dialog?.isShowing) == true } != true) {
                val fragments = host.castActivity().supportFragmentManager.fragments
                // hide the topmost bottom sheet before showing this one
                val topBottomSheet = fragments.lastOrNull { it is BaseBottomSheetFragment }
                (topBottomSheet as? BottomSheetFragment)?.dialog?.hide()
                // The topmost bottom sheet is hidden only if it is also a BottomSheetFragment.
                // commitNowAllowingStateLoss runs synchronously and tolerates saved state, so the
                // fragment is attached before true is returned.
                return fm.beginTransaction().let { t ->
                    t.add(HandupListMeetingFragment(), FRAGMENT_TAG)
                    t.commitNowAllowingStateLoss()
                    true
                }
            }
            return false
        }

        /**
         * Delegates to BaseBottomSheetFragment.dismiss with the same tag that show uses.
         */
        fun dismiss(host: BaseBottomSheetFragment.Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }
    }
}
