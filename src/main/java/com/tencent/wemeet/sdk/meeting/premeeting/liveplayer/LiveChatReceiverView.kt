/*
 * Turns chat messages pushed by the view model into LiveChatBean objects and appends them to the
 * list shared through LivePlayerController. The view model calls onBindMessageElem with one
 * message map at a time, and that method copies the own-message flag, sender, type and each
 * content item into a new bean. It then adds the bean and has the controller notify.
 * onFinishInflate captures the hosting LivePlayerActivity, and onViewModelAttached marks the view
 * as attached.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "app")
class LiveChatReceiverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    var livePlayerActivity: LivePlayerActivity? = null
    var isAttach = false

    override val viewModelType: Int
        get() = 161

    @VMProperty(name = 159745)
    fun onBindMessageElem(data: Variant.Map) {

        val isMsgSelf = data.getBoolean("WatchLiveChatReceiverMessageElemFields_kBooleanMessageMsgIsSelf")
        val name = data.get("WatchLiveChatReceiverMessageElemFields_kStringMessageMsgSender").asString()
        // Each element of this list must be a map holding item_content and item_type; elements are
        // added in list order, so a two-element list yields two content beans in that same order.
        val contentList = data.get("WatchLiveChatReceiverMessageElemFields_kStringMessageMsgContent").asList()
        val type = data.getInteger("WatchLiveChatReceiverMessageElemFields_kIntegerMessageMsgType").toInt()

        val liveChatBean = LiveChatBean()
        contentList.forEach {
            val content = it.asMap()
            val contentBean = LiveChatContentBean()
            contentBean.content = content.getString("item_content")
            contentBean.contentType = content.getInteger("item_type")
            liveChatBean.contentBeanList.add(contentBean)
        }
        liveChatBean.isSelf = isMsgSelf
        liveChatBean.type = type
        liveChatBean.name = name

        // The bean is appended before notifyChatList is called, so whatever the notification
        // triggers already sees the new message in the shared list.
        LivePlayerController.chatList.add(liveChatBean)
        LivePlayerController.notifyChatList()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The non-null cast throws if the hosting activity is not a LivePlayerActivity.
        livePlayerActivity = this.getActivity() as LivePlayerActivity
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        isAttach = true
    }
}
