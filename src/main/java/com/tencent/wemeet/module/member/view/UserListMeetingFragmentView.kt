/*
 * Hosts a member-list panel that is bound to a view model, and relays that model's property pushes
 * to child views found in this layout. A lock flag sets or clears a short description text. A back
 * push steps the chat-mode setting view back. A close push reaches the registered
 * FragmentController only in portrait. When the search view builds a result list, initList passes
 * it the member menu dialog from this layout so list items can use it.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView

@WemeetModule(name = "member")
class UserListMeetingFragmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>,  InMeetingSearchResultView.SearchListViewBuilder{
    interface FragmentController {
        fun onRecordSettingViewClose()
    }
    private var fragmentController: FragmentController? = null
    /**
     * Layout the search result view inflates for its list; initList expects the inflated list to
     * be an InMeetingUserSearchResultListView.
     */
    override fun getSearchListlayoutId(): Int = R.layout.wm_member_search_result_list

    override val viewModelType: Int
        get() = 8

    override fun initList(list: SearchListView) {
        // The dialog is looked up in this view, not in the list; the cast on the next line throws
        // ClassCastException if the list is some other SearchListView.
        val view = findViewById<InMeetingMemberMenuDialogView>(R.id.memberMenuDialog)
        (list as InMeetingUserSearchResultListView).setMemberMenuDialogView(view)
    }
    fun initPanel(fragment: FragmentController) {
        fragmentController = fragment
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    @Suppress("UNUSED")
    @VMProperty(name = 250502)
    fun updateLockState(locked: Boolean) {
        // When unlocked, the text is set to an empty string, so the view keeps its place but shows
        // nothing.
        findViewById<TextView>(R.id.lockstatedes).text = if (locked) context.getString(R.string.wm_tv_meeting_lock_short_des) else ""
    }

    @Suppress("UNUSED")
    @VMProperty(name = 250504)
    fun onRecordSettingViewBack(on: Boolean) {
    // The pushed flag is not read, so every push calls showPre(0) whether it is true or false.
    findViewById<UserChatModeSettingView>(R.id.userListMeetingUserChatMode).showPre(0)
    }

    @Suppress("UNUSED")
    @VMProperty(name = 250505)
    fun onRecordSettingViewClose(on: Boolean) {
        // Landscape pushes are dropped, and portrait ones do nothing until initPanel has stored a
        // controller.
        if (this.isPortrait) {
            fragmentController?.onRecordSettingViewClose()
        }
    }

}
