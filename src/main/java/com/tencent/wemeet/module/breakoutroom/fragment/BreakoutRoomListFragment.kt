/*
 * Shows the breakout room layout as a bottom sheet registered under a fixed tag. The companion's
 * show adds it only when no dialog under that tag is visible, and first hides the dialog of the
 * topmost existing bottom sheet. dismiss removes it through the base class helper by the same tag.
 */
package com.tencent.wemeet.module.breakoutroom.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

class BreakoutRoomListFragment : BottomSheetFragment() {

    companion object {
        const val FRAGMENT_TAG = "dialog_break_out_room"

        fun show(host: BaseBottomSheetFragment.Host) {
            val fragmentManager = host.castActivity().supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            val isShowing = fragment?.dialog?.isShowing
            // Only a visible dialog under the tag blocks the add; a found fragment whose dialog is
            // not showing does not stop it.
            if (isShowing == true) return
            // If the last matching fragment is not a BottomSheetFragment, the cast yields null and
            // nothing is hidden; hide keeps that fragment attached instead of dismissing it.
            val lastFragment = host.castActivity().supportFragmentManager.fragments.lastOrNull {
                it is BaseBottomSheetFragment
            } as? BottomSheetFragment
            lastFragment?.dialog?.hide()
            // commitNow runs the add synchronously, so a later tag lookup finds it at once;
            // allowing state loss permits committing after the activity state was saved.
            fragmentManager.beginTransaction()
                .add(BreakoutRoomListFragment(), FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // With attachToRoot true and a non-null container, inflate returns the container rather
        // than the layout root.
        return inflater.inflate(R.layout.wm_fragment_breakout_room, container, true)
    }
}
