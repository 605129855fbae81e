package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import com.tencent.wemeet.module.base.ModuleViewFactoryImpl
import com.tencent.wemeet.sdk.R

/**
 * The members panel's host settings page: the host-setting list of the member module, and the
 * page a list row opens next (chat mode, or the record module's settings slot for item type 2).
 */
class UserChatModeSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onBack()
    }

    private var callback: Callback? = null
    private val switcher: ViewSwitcher
    private val backButton: ImageView
    private val closeButton: ImageView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.wm_view_user_chat_mode_setting, this)
        switcher = findViewById(R.id.userChatModeSwitcher)
        backButton = findViewById(R.id.userChatModeBack)
        closeButton = findViewById(R.id.userChatModeClose)
        ModuleViewFactoryImpl.install(context, findViewById<ViewStub>(R.id.userChatModeHostSettingStub),
            "com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView")
        ModuleViewFactoryImpl.install(context, findViewById<ViewStub>(R.id.userChatModeRecordSettingStub),
            "com.tencent.wemeet.module.record.view.RecordSettingView").visibility = GONE
        backButton.setOnClickListener {
            if (switcher.displayedChild != 0) {
                switcher.showPrevious()
            } else {
                callback?.onBack()
            }
        }
    }

    fun setCallBack(callback: Callback) {
        this.callback = callback
    }

    /** The close button's visibility and what it does. */
    fun setCloseListener(visibility: Int, listener: View.OnClickListener?) {
        closeButton.visibility = visibility
        closeButton.setOnClickListener(listener)
    }

    /** Opens the page a host-setting row of [itemType] leads to. */
    fun showNext(itemType: Int) {
        val record = itemType == ITEM_TYPE_RECORD
        findViewById<View>(R.id.userChatModeRecordSetting).visibility = if (record) VISIBLE else GONE
        findViewById<View>(R.id.userChatModeChatSetting).visibility = if (record) GONE else VISIBLE
        if (switcher.displayedChild == 0) switcher.showNext()
    }

    /** Goes back to page [page] (0: the host-setting list). */
    fun showPre(page: Int) {
        switcher.displayedChild = page
    }

    companion object {
        const val ITEM_TYPE_RECORD = 2
    }
}
