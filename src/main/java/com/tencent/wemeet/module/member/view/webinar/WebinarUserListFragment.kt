/*
 * Hosts the webinar member list as a stacked-panel bottom sheet and routes menu and navigation
 * requests from its child views back to this fragment. show() adds the fragment only when no
 * visible instance exists, and first hides the newest other bottom sheet. Once the view is
 * created, the fragment walks its view tree and gives one shared WebinarMembersController to every
 * WebinarMembersControllerHolder. That controller finds the matching menu dialog by id, sets the
 * chosen user on it and shows it, or pushes the permissions panel.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.BaseMenuDialogView
import com.tencent.wemeet.module.member.view.WebinarPanelistDialogView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.PanelStackBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersControllerHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WebinarUserListFragment : PanelStackBottomSheetFragment() {
    companion object {
        const val FRAGMENT_TAG: String = "dialog_webinar_users"
        /**
         * Returns true when a new fragment was added and false when one with FRAGMENT_TAG is
         * already showing. The check is isShowing != true, so a missing fragment and a fragment
         * without a dialog both count as not showing. commitNowAllowingStateLoss runs the add at
         * once and does not throw if the activity state was already saved.
         */
        fun show(host: BaseBottomSheetFragment.Host): Boolean {
            val fm = host.castActivity().supportFragmentManager
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            if (fragment?.dialog?.isShowing != true) {
                // The search runs before the add, so the new fragment is never found here. Only a
                // BottomSheetFragment is hidden, and it is hidden rather than dismissed.
                val lastBottomSheet = fm.fragments.findLast { it is BaseBottomSheetFragment }
                (lastBottomSheet as? BottomSheetFragment)?.dialog?.hide()
                fm.beginTransaction().add(WebinarUserListFragment(), FRAGMENT_TAG).commitNowAllowingStateLoss()
                return true
            }
            return false
        }


        /**
         * A view can be both a holder and a ViewGroup, so both checks run. The walk is recursive
         * and depth-first, so holders at any depth get the controller.
         */
        private fun setController(view: View, controller: WebinarMembersController) {
            if (view is WebinarMembersControllerHolder) {
                view.controller = controller
            }
            if (view is ViewGroup) {
                view.children.forEach {
                    setController(it, controller)
                }
            }
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }
    }

    override fun isTopBarIndicatorVisible(): Boolean = false

    override val layoutId: Int = R.layout.wm_fragment_webinar_user_list_meeting

    private val mMembersController = object : WebinarMembersController {

        // The dialog is cast to WebinarClickableItem without a check, so every dialog passed in
        // must implement it. If userInfo is still null after setUserIndex, the menu stays hidden
        // and only the index is logged.
        private fun showMenu(dialog: BaseMenuDialogView, userIndex: Variant) {
            (dialog as WebinarClickableItem).setUserIndex(userIndex)
            if (dialog.userInfo != null) {
                dialog.show()
            } else {
                val tag = LogTag.DEFAULT
                LoggerHolder.log(
                    3, tag.name, "failed to show menu, because $userIndex is not exist",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }

        override fun showAttendeeMenuDialog(userIndex: Variant) {
            // Returns quietly when the fragment has no view yet or the layout has no view with
            // this id. The other two menu methods behave the same way.
            val dialog = view?.findViewById<BaseMenuDialogView>(R.id.attendeeMenuDialog) ?: return
            showMenu(dialog, userIndex)
        }

        override fun showAttendeeSearchMenuDialog(userIndex: Variant) {
            val dialog =
                view?.findViewById<BaseMenuDialogView>(R.id.attendeeSearchMenuDialog) ?: return
            showMenu(dialog, userIndex)
        }

        override fun showPanelistMenuDialog(userIndex: Variant) {
            val dialog =
                view?.findViewById<WebinarPanelistDialogView>(R.id.panelistMenuDialog) ?: return
            showMenu(dialog, userIndex)
        }

        override fun navigateToPermissionPanel() {
            // Opens the permissions page as a panel on this fragment's own stack, not as a new
            // fragment.
            panelStackController.push(R.id.panel_webinar_permissions)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view is cast to ViewGroup, so the layout's root must be a container for the
        // controller to reach its children.
        setController(view as ViewGroup, mMembersController)
    }
}
