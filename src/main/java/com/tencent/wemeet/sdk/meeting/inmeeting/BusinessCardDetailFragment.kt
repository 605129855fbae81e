/*
 * Shows a business card detail panel as a bottom sheet that a host activity can open and close.
 * show looks up any existing instance by a fixed tag and adds a new one only when none is visible,
 * first hiding the top-most bottom sheet already present. dismiss logs the close and removes the
 * panel by the same tag. Once the panel is shown, both the back icon and the dismiss callback
 * close it through the close-button path.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class BusinessCardDetailFragment : PanelStackBottomSheetFragment(), IDismissCallback {

    /**
     * 动态提供 layout id
     */
    override val layoutId: Int = R.layout.wm_fragment_business_card_detail

    companion object {
        const val FRAGMENT_TAG = "dialog_business_card_detail"

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: CloseBusinessCardDetail", null,
                "unknown_file", "unknown_method", 0)
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }


        /**
         * [host] - call in main thread, otherwise may crash
         * @return - true if the fragment was added, false if it is already showing
         */
        fun show(host: BaseBottomSheetFragment.Host): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            // A fragment found under the tag whose dialog is not showing also counts as absent, so
            // a new instance is added in that case.
            return (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment).let { wrapper ->
                if (wrapper == null || wrapper.dialog?.isShowing != true) {
                    val fragments = host.castActivity().supportFragmentManager
                        .fragments

                    // hide the top-most bottom sheet before adding this one
                    val iterator = fragments.listIterator(fragments.size)
                    while (iterator.hasPrevious()) {
                        val it = iterator.previous()
                        if (it is BaseBottomSheetFragment) {
                            (it as? BottomSheetFragment)?.dialog?.hide()
                            break
                        }
                    }
                    fragmentManager
                        .beginTransaction()
                        .add(BusinessCardDetailFragment(), FRAGMENT_TAG)
                        .commitNowAllowingStateLoss()
                    true
                } else {
                    false
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivBusinessCardDetailPageBack)
            .setOnClickListener {
                dismissWithCloseButton()
            }
    }

    override fun setDismiss() {
        dismissWithCloseButton()
    }

    override fun isTopBarIndicatorVisible() = false
}
