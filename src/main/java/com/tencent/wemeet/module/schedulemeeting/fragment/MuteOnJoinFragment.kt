/*
 * Shows a bottom sheet whose content comes only from its layout, opened and closed by tag through
 * the companion. show returns false if a sheet under this tag is already showing. Otherwise it
 * hides the dialog of the most recently added bottom sheet and adds a new instance with empty
 * arguments, committing at once. dismiss passes the same tag to the shared
 * BaseBottomSheetFragment.dismiss.
 */
package com.tencent.wemeet.module.schedulemeeting.fragment

import android.os.Bundle
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.giftcard.BuesinessBottomSheetFragment

class MuteOnJoinFragment : BuesinessBottomSheetFragment() {

    companion object {

        const val FRAGMENT_TAG = "dialog_mute_on_join_detail"

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            // Uses FRAGMENT_TAG, so it acts on the instance that show added under that tag.
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG , host)
        }

        fun show(host: BaseBottomSheetFragment.Host): Boolean {
            val activity = host.castActivity()

            // Stops a second copy from being added while this sheet's dialog is visible.
            if (activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                    ?.let { it as? BaseBottomSheetFragment }?.dialog?.isShowing == true
            ) {
                return false
            }
            // Only a BottomSheetFragment gets its dialog hidden here; the fragment itself stays
            // attached.
            activity.supportFragmentManager.fragments
                .findLast { it is BaseBottomSheetFragment }
                ?.let {
                    (it as? BottomSheetFragment)?.dialog?.hide()
                }

            activity.supportFragmentManager.apply {
                beginTransaction()
                    .add(
                        MuteOnJoinFragment()
                            .apply {
                                // This sheet takes no parameters, so the bundle stays empty.
                                arguments = Bundle().apply {
                                }
                            },
                        FRAGMENT_TAG
                    )
                    .commitNowAllowingStateLoss()
            }
            return true
        }
    }

    /**
     * The class adds no view logic; all content comes from this layout.
     */
    override fun getLayoutId() = R.layout.wm_fragment_mute_on_join

}
