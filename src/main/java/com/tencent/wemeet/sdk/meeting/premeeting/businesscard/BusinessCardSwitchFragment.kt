/*
 * Bottom-sheet panel that hosts the business-card switch layout, opened and closed through
 * companion helpers keyed by FRAGMENT_TAG. show() adds a new instance only when no fragment with
 * that tag has a showing dialog, first hiding the latest bottom sheet in the fragment manager.
 * dismiss() logs and delegates to BaseBottomSheetFragment.dismiss with the same tag, and
 * setDismiss closes the panel through the close-button path.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.IDismissCallback
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class BusinessCardSwitchFragment : PanelStackBottomSheetFragment(), IDismissCallback {

    override val layoutId = R.layout.wm_fragment_business_card_switch

    override fun setDismiss() {
        dismissWithCloseButton()
    }

    override fun isTopBarIndicatorVisible(): Boolean = false

    companion object {
        const val FRAGMENT_TAG = "dialog_business_card_switch"

        fun show(host: BaseBottomSheetFragment.Host) : Boolean {
            val fragment = host.castActivity().supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            // Null when no fragment has the tag or it has no dialog; null is treated as not
            // showing.
            val showing = (fragment as? BaseBottomSheetFragment)?.dialog?.isShowing
            if (showing != true) {
                // Hide the topmost bottom sheet while this one is shown
                val hostDialog = host.castActivity().supportFragmentManager.fragments.findLast { it is BaseBottomSheetFragment } as? BottomSheetFragment
                hostDialog?.dialog?.hide()
                host.castActivity().supportFragmentManager.beginTransaction()
                    .add(BusinessCardSwitchFragment(), FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
                // True means a new panel was added; false means one was already showing.
                return true
            }
            return false
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: CloseBusinessCardSwitch", null, "unknown_file", "unknown_method", 0)
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }

    }

}
