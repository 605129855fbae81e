/*
 * Shows a meeting's chat record list driven by a view model of type 37. User actions are sent to
 * the view model as numbered commands, and data comes back through the VMProperty callbacks. Setup
 * happens in onFinishInflate. Once the view model is attached, the activity's extras are sent with
 * command 5 and meetingId is stored. Pull-to-refresh sends command 2 and is answered by property
 * 180400, which fills the list and switches between the list and the empty view. The header's
 * right action sends command 3, whose result comes back through property 180401.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.chat

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.databinding.WmChatRecordViewBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImageInfo
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.ChattingImagePreviewActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class ChatRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    ConstraintLayout(context, attrs, style), MVVMView<StatefulViewModel> {

    /**
     * Passing this as the parent attaches the layout's children directly to this ConstraintLayout.
     */
    val binding: WmChatRecordViewBinding =
        WmChatRecordViewBinding.inflate(LayoutInflater.from(context), this)

    @JvmField
    var meetingId: String? = null;


    private fun alertClearChatRecord() {
        // Fire-and-forget; the outcome arrives later through onClearMsgList.
        this.getViewModel().handle(3)
    }

    private fun initView() {
        val headView: HeaderView = binding.headerView
        headView.setDefaultAction(getActivity())
        headView.setRightTextImage(0)
        headView.setRightTextColor(ContextCompat.getColor(headView.context, R.color.wm_main_theme_red))
        headView.setRightClickListener{
            alertClearChatRecord()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner stays on until onUpdateMsgList turns it off.
            binding.swipeRefreshLayout.isRefreshing = true
            this.getViewModel().handle(2)
        }
        // Copy clicks become command 4, and image taps go through navigateToImagePreview.
        binding.chatRecordListView.callback = (object : ChatRecordListView.Callback {
            override fun onMessageCopyButtonClicked() {
                getViewModel().handle(4)
            }

            override fun onNavigateToPreviewImage(image: ImageInfo) {
                navigateToImagePreview(image)
            }

        })
    }

    private fun navigateToImagePreview(imageInfo: ImageInfo) {
        // The view model is notified with command 6 before the preview activity starts.
        this.getViewModel().handle(6)
        val intent = Intent(context, ChattingImagePreviewActivity::class.java)
        intent.putExtra("imageInfo", imageInfo)
        intent.putExtra("meetingId", meetingId)
        intent.putExtra("situation", 2)//从聊天记录进入
        context.startActivity(intent)

    }

    @VMProperty(name = 180402)
    fun onBindUiData(data: Variant.Map) {
        binding.headerView.setMiddleText(data.getString("record_title"))
        binding.headerView.setRightText(data.getString("record_clear_all"))
        binding.emptyView.text = data.getString("record_empty")
    }

    @VMProperty(name = 180401)
    fun onClearMsgList(result: Boolean) {
        // On success the list is emptied and the host activity is finished, so the empty view is
        // shown only briefly.
        if (result) {
            binding.emptyView.visibility = View.VISIBLE
            binding.chatRecordListView.visibility = View.GONE
            binding.chatRecordListView.clear()
            getActivity().finish()
        } else {
            // On failure the error is only logged at priority 6; the list and its visibility are
            // left unchanged.
            LoggerHolder.log(6, LogTag.DEFAULT.name, "clear msg list error", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when the view is inflated from XML, so creating this view in
        // code would skip all listener setup.
        initView()
    }

    @VMProperty(name = 180400)
    fun onUpdateMsgList(result: Variant.Map) {
        // The spinner is reset on every update, whether it came from a refresh or not.
        binding.swipeRefreshLayout.isRefreshing = false
        binding.chatRecordListView.notifyMessageSetChanged(result)
        // itemCount is read after notifyMessageSetChanged so that it reflects the new data. For
        // example, zero items shows the empty view and hides the list.
        if (binding.chatRecordListView.itemCount == 0) {
            binding.emptyView.visibility = View.VISIBLE
            binding.chatRecordListView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.chatRecordListView.visibility = View.VISIBLE
        }
    }

    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        super.onViewModelAttached(viewModel)
        val intent = getActivity().intent
        // This is null when the intent has no extras, and then command 5 is not sent.
        val extras = intent?.extras?.toVariant()
        if (extras != null) {
            getViewModel().handle(5, extras);
            meetingId = extras.getString("meeting_id")
        }
    }

    override val viewModelType: Int get() = 37
}
