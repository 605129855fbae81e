/*
 * Presents meeting info as a bottom sheet whose height grows to fit its content in portrait. The
 * static show call adds the sheet only when no sheet with the same tag is already showing, and it
 * hides the topmost other sheet first. After the view is created, and again on each switch to
 * portrait, a one-shot layout listener measures the content container and enlarges the sheet. The
 * inner info view gets a callback that closes this fragment.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.R.id as ViewIds
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.util.DimenUtil
import kotlin.math.max

class MeetingInfoFragment : BottomSheetFragment() {
    override fun getCustomHeight(): Int = DimenUtil.dp2px(R.dimen.wm_meeting_info_panel_hei)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.wm_fragment_meeting_info, container, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a switch to portrait starts a new measurement; a change to landscape adds no
        // listener.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizeDialogHeightIfNeeded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resizeDialogHeightIfNeeded()

        view.findViewById<MeetingInfoView>(ViewIds.userListViewContainer)
            .dismissProvider = object : DismissProvider {
                override fun onDismiss() {
                    dismiss()
                }
            }
    }

    private fun resizeDialogHeightIfNeeded() {
        view?.findViewById<LinearLayout>(ViewIds.llContainer)?.apply {
            val layout = this
            // Waits for the next layout pass, because the container has no measured height until
            // that pass runs.
            viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val orientation = this@MeetingInfoFragment.context?.resources?.configuration?.orientation
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Takes the larger of the baseline height and the container height plus
                        // 20.dp. For example, a baseline of 600, a 700-high container and a 20.dp
                        // of 40 give 740.
                        updateBottomSheetHeight(
                            max(
                                getCustomHeight(),
                                layout.height + 20.dp
                            )
                        )
                    }
                    // Removed after the first callback so that each resize request measures once
                    // rather than on every later layout.
                    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    companion object {
        const val FRAGMENT_TAG = "dialog_meeting_info"
        const val PADDING_BOTTOM = 20

        fun show(host: BaseBottomSheetFragment.Host) {
            val fragmentManager = host.castActivity().supportFragmentManager
            val existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            // An instance that is already visible is left alone, so repeated calls don't stack
            // duplicate sheets.
            if (existing?.dialog?.isShowing == true) {
                return
            }
            // Hide the topmost bottom sheet before showing this one
            val topSheet = host.castActivity().supportFragmentManager.fragments
                .lastOrNull { it is BaseBottomSheetFragment }
            (topSheet as? BottomSheetFragment)?.dialog?.hide()
            // Commits at once and tolerates saved state, so the sheet is added by the time show
            // returns.
            fragmentManager.beginTransaction().add(MeetingInfoFragment(), FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }
    }
}
