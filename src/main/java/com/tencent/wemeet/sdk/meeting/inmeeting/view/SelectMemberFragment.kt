/*
 * Shows a bottom sheet for choosing a private-chat member and passes the panel's three choices on
 * to the hosting activity. The static show adds a new instance under FRAGMENT_TAG only when no
 * dialog under that tag is showing, and first hides the dialog of the last BaseBottomSheetFragment
 * in the manager's list. The static dismiss removes the sheet by the same tag. Once the view
 * exists, onViewCreated installs a touch-outside listener that hides the keyboard and a panel
 * callback that forwards to the activity cast as Host. The panel holds the activity only between
 * onActivityCreated and onDestroyView.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.ResetableEditText
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView
import com.tencent.wemeet.sdk.meeting.inmeeting.StatBottomSheetFragment
import com.tencent.wemeet.sdk.util.KeyboardUtil

class SelectMemberFragment : StatBottomSheetFragment() {
    companion object {
        const val FRAGMENT_TAG = "dialog_select_member"

        /**
         * Returns true when a new instance was added and false when one under the tag is already
         * showing; a found fragment whose dialog is null or hidden counts as absent, so another
         * instance is added under the same tag.
         */
        fun show(host: Host): Boolean {
            val fm = host.castActivity().supportFragmentManager
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            if (fragment?.dialog?.isShowing != true) {
                // hide the topmost bottom sheet before adding this one
                (host.castActivity().supportFragmentManager.fragments
                    .findLast { it is BaseBottomSheetFragment } as? BottomSheetFragment)
                    ?.dialog?.hide()

                val newFragment = SelectMemberFragment()
                // The commit runs synchronously, so the fragment is attached before show returns,
                // and it does not throw if the activity state is already saved.
                fm.beginTransaction().add(newFragment, FRAGMENT_TAG).commitNowAllowingStateLoss()
                return true
            }
            return false
        }

        fun dismiss(host: Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }
    }

    /**
     * The activity must implement Host, because castCallback casts the activity to it directly.
     */
    interface Host : BaseBottomSheetFragment.Host, SelectMemberFragmentView.Callback {}

    private fun castCallback(): Host? {
        // This yields null only when the fragment is detached; an attached activity that does not
        // implement Host throws ClassCastException here.
        return activity as Host?
    }

    private fun initKeyboardListeners() {
        // When shouldTouchOutsizeIntercept reports a visible keyboard, the intercept callback
        // hides the keyboard and clears focus from the search field; with no view or no field it
        // does nothing.
        setTouchOutsizeInterceptListener(object : BottomSheetDialog.TouchOutsizeInterceptListener {
            override fun onTouchOutsizeInterceptCallback() {
                val text: EditText? = view?.findViewById<ResetableEditText>(R.id.reSearchPrivateChat)
                if (text != null) {
                    KeyboardUtil.hideSoftInput(text)
                    text.clearFocus()
                }
            }

            override fun shouldTouchOutsizeIntercept(): Boolean {
                // The cast throws if the fragment is no longer attached to an activity.
                return KeyboardUtil.isSoftInputVisible(activity as Activity)
            }

        })
    }

    private fun initSelectMemberPanel() {
        val panel = view?.findViewById<SelectMemberFragmentView>(R.id.panelSelectMember)
        // Each event looks up the host when it fires, so events after detachment are dropped.
        panel?.setCallback(object : SelectMemberFragmentView.Callback {
            override fun onSelectChatForbiden() {
                castCallback()?.onSelectChatForbiden()
            }

            override fun onSelectChatTargetCancel() {
                castCallback()?.onSelectChatTargetCancel()
            }

            override fun onSelectChatTargetConfirm() {
                castCallback()?.onSelectChatTargetConfirm()
            }
        })
    }

    override val layoutId: Int
        get() = R.layout.wm_fragment_select_member

    override fun getDialogStatView(): DialogStatView? {
        return view?.findViewById(R.id.dummyDialogStat)
    }

    override val dismissEventId: Int
        get() = 1

    override fun isTopBarIndicatorVisible(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The panel needs the activity to check keyboard visibility while it handles touches.
        view?.findViewById<SelectMemberFragmentView>(R.id.panelSelectMember)?.setActivity(activity)
    }

    override fun onDestroyView() {
        // This runs before super so the panel stops using the activity while the view can still be
        // found.
        view?.findViewById<SelectMemberFragmentView>(R.id.panelSelectMember)?.setActivity(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setup steps find views through view, which is already set when onViewCreated runs.
        initKeyboardListeners()
        initSelectMemberPanel()
    }
}
