/*
 * Shows a business card list in a stacked bottom sheet with a height fixed at construction. The
 * list view's confirm callback closes the sheet with its close-button dismissal. The back and
 * close icons dismiss the dialog directly. The companion's show adds the sheet under one fixed tag
 * after hiding the current top sheet, and adds nothing while a sheet with that tag is showing.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

class JoinMeetingBusinessCardListDialog(private val customHeight: Int) :
    PanelStackBottomSheetFragment() {
    override val layoutId: Int get() = R.layout.wm_fragment_business_card_list

    /**
     * Assigned in onViewCreated; the icon setters throw UninitializedPropertyAccessException if
     * called before that.
     */
    lateinit var layoutContainer: JoinMeetingBusinessCardListView

    /**
     * Read only in onStart, so setWindowDark takes effect only when called before the sheet
     * starts.
     */
    private var isDark = true

    override fun getCustomHeight() = customHeight

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutContainer = view.findViewById(R.id.layoutContainer)
        // A failure while dismissing is logged and swallowed instead of being thrown from the list
        // view's callback.
        layoutContainer.confirmCallback = {
            try {
                this.dismissWithCloseButton()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: close business card select", null,
                    "unknown_file", "unknown_method", 0)
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: close business card select fail: $e", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Both icons call dialog.dismiss, not dismissWithCloseButton, which only the confirm path
        // uses; the listeners are set again on every start.
        layoutContainer.binding.ivClose.setOnThrottleClickListener({
            dialog?.dismiss()
        })
        layoutContainer.binding.ivBack.setOnThrottleClickListener({
            dialog?.dismiss()
        })
        if (isDark)
            // A dark window dims what lies behind the sheet by 0.6, while a light one does not dim
            // it at all.
            dialog?.window?.setDimAmount(0.6f)
        else
            dialog?.window?.setDimAmount(0f)
    }

    override fun isTopBarIndicatorVisible(): Boolean {
        return false
    }

    fun setLeftBackIconVisible(visible: Boolean) {
        layoutContainer.binding.ivBack.setVisible(visible)
    }

    fun setRightCloseIconVisible(visible: Boolean) {
        layoutContainer.binding.ivClose.setVisible(visible)
    }

    fun setWindowDark(isDark: Boolean) {
        this.isDark = isDark
    }

    companion object {
        const val FRAGMENT_TAG = "dialog_business_card_list"

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }

        /**
         * Returns the new instance even when nothing was added because a sheet with the tag was
         * already showing.
         */
        fun show(
            host: BaseBottomSheetFragment.Host,
            customHeight: Int
        ) = JoinMeetingBusinessCardListDialog(customHeight).apply {
            val fragmentManager = host.castActivity().supportFragmentManager
            // A fragment under this tag that is not a BaseBottomSheetFragment casts to null, so
            // the check passes and a new sheet is added.
            val shownSheet = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            // Nothing is added while a sheet with this tag is already showing
            if (shownSheet?.dialog?.isShowing != true) {
                // Hide the topmost bottom sheet before stacking this one on it
                val topSheet = host.castActivity().supportFragmentManager.fragments
                    .findLast { it is BaseBottomSheetFragment } as? BottomSheetFragment
                // The earlier sheet is only hidden, not dismissed, so it stays in the fragment
                // manager beneath the new one.
                topSheet?.dialog?.hide()
                // The add runs synchronously and is allowed after state is saved, at the cost of
                // being lost if the activity is later restored.
                fragmentManager.beginTransaction().add(this, FRAGMENT_TAG).commitNowAllowingStateLoss()
            }
        }
    }
}
