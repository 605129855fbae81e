/*
 * Builds the screen shown after a meeting ends, as a ConstraintLayout bound to a StatefulViewModel
 * through MVVMView. Once inflation finishes, the header and buttons are wired up. When the view
 * model attaches, the activity's intent extras become routerParams and are sent to it. The view
 * model then pushes share-card data, page text, the video section and the video list into the
 * VMProperty methods, which fill the views. User taps go back as numbered handle calls, and one
 * TopBubbleView.Helper receives touch, layout and back events so the export tip bubble can open
 * and close.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmAfterMeetingSummaryViewBinding
import com.tencent.wemeet.sdk.databinding.WmItemVideoInfoBinding
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.sharing.view.MeetingSummarySharingActionSheet
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class AfterMeetingSummaryView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    /**
     * Inflating with this as the parent attaches the layout at construction, so every binding view
     * already exists when onFinishInflate runs.
     */
    val binding = WmAfterMeetingSummaryViewBinding.inflate(LayoutInflater.from(context), this)
    override val viewModelType: Int
        get() = 208

    /**
     * Assigned in initialContentView during onFinishInflate; onReceiveVideoListData reads it, so
     * list data must not arrive before inflation finishes.
     */
    private lateinit var mAdapter: BindableAdapter<Variant.Map>

    /**
     * Null until onViewModelAttached reads the intent extras; it stays null when the activity has
     * no extras, and then the history link click does nothing.
     */
    private var routerParams: Variant.Map? = null
    /**
     * Starts as an empty map and is replaced on each onReceiveSharingData; the share sheet gets
     * whatever map is held at the moment of the tap.
     */
    private var sharingData = Variant.newMap()//记录分享卡片信息
    /**
     * Holds the tip bubble's state; the touch, layout and back overrides below forward to it so
     * the bubble can react outside its own bounds.
     */
    private val bubbleHelper = TopBubbleView.Helper()

    private fun initialContentView() {
        // The video section stays hidden until onReceiveVideoData makes it visible.
        binding.videoListPlaceholder.visibility = GONE
        binding.rvListVideo.apply {
            mAdapter = BindableAdapter({ VideoItemViewHolder(it) }, R.layout.wm_item_video_info)
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@AfterMeetingSummaryView.getActivity())
        }

        binding.tvExportMemberList.setOnClickListener {
            getViewModel().handle(608267)
        }

        //返回首页按钮点击
        binding.btnBackHome.setOnClickListener {
            getViewModel().handle(631865)
        }

        //重新预定
        binding.btnRebookMeeting.setOnClickListener {
            getViewModel().handle(894805)
        }
    }

    private fun showSharingDialog() {
        // The sheet gets the current sharingData; its callback forwards the chosen string to the
        // view model wrapped as a Variant string.
        MeetingSummarySharingActionSheet(this, sharingData, 2) {
            getViewModel().handle(534067, Variant.ofString(it))
        }.run {
            addDefaultMeetingSummarySharingUi()
            setActionSheetTitle(this@AfterMeetingSummaryView.resources.getString(R.string.wm_invite_member_share_to))
            show()
        }
    }

    fun initialHeaderView() {
        // Both the left image and the left click are turned off, so the header offers no back
        // action; leaving goes through the back-home button or the system back key.
        binding.header.enableLeftDefaultImage(false)
        binding.header.setLeftEnable(false)
        binding.header.setRightImage(true, R.drawable.wm_bg_icon_live_share)
        // The size is given in pixels converted from 16dp.
        binding.header.setMiddleTextSize(DimenUtil.dp2px(16f).toFloat())
        binding.header.setMiddleTextColor(Color.parseColor("#FFFFFFFF"))
        binding.header.setRightClickListener {
            // The dialog is opened before the view model is told of the share tap.
            showSharingDialog()
            getViewModel().handle(632755)
        }

    }

    fun onBackPressed(): Boolean {
        // Gives the bubble helper the first say on back presses; its result is passed to the
        // caller unchanged.
        return bubbleHelper.onBackPressed()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initialHeaderView()
        initialContentView()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The helper is called before super so it sees every intercepted touch, and the results
        // are ORed so either side can claim the gesture.
        val v = bubbleHelper.onInterceptTouchEvent()
        return super.onInterceptTouchEvent(ev) || v
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super so the helper works from the children's final positions.
        bubbleHelper.onLayout()
    }

    /**
     * 接收服务端分享卡片信息
     */
    @VMProperty(name = 475047)
    fun onReceiveSharingData(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on receive data:${data}", null, "unknown_file", "unknown_method", 0)
        // Keeps a copy made by copy() instead of the map passed in.
        sharingData = data.copy()
    }

    /**
     * 接收服务端返回的ui数据
     */
    @VMProperty(name = 782471)
    fun onReceiveUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive ui data:${data}", null, "unknown_file", "unknown_method", 0)
        binding.header.setMiddleText(data.getString("MeetingSummaryUiDataFields_kStringNavigationTitle"))// 设置标题
        binding.meetingTitle.text = data.getString("MeetingSummaryUiDataFields_kStringSubject")// 设置主题
        binding.meetingCode.text = data.getString("MeetingSummaryUiDataFields_kStringMeetingCode")//会议号
        binding.meetingStatus.text = data.getString("MeetingSummaryUiDataFields_kStringMeetingStatus")// 设置状态
        binding.meetingCreator.text = data.getString("MeetingSummaryUiDataFields_kStringCreator") //主持人
        binding.tvBeginTimeTitle.text = data.getString("MeetingSummaryUiDataFields_kStringBeginTimeTitle")// 会议开始时间title
        binding.tvStartTime.text = data.getString("MeetingSummaryUiDataFields_kStringBeginTimeValue")// 会议开始时间
        binding.tvDurationTimeTitle.text = data.getString("MeetingSummaryUiDataFields_kStringDurationTimeTitle") //会议时长title
        binding.tvMeetingTime.text = data.getString("MeetingSummaryUiDataFields_kStringDurationTimeValue") //会议时长
        binding.tvMemberCountTitle.text = data.getString("MeetingSummaryUiDataFields_kStringMemberCountTitle")//参会人数title
        binding.tvMeetingNumberOfPeople.text =
            data.getString("MeetingSummaryUiDataFields_kStringMemberCountValue")//会议人数
        binding.tvExportMemberList.text = data.getString("MeetingSummaryUiDataFields_kStringExportTitle")//导出与会列表
        binding.btnBackHome.text = data.getString("MeetingSummaryUiDataFields_kStringHomeTitle")//返回首页
        binding.btnRebookMeeting.text = data.getString("MeetingSummaryUiDataFields_kStringScheduleTitle")//重新预定
        val tipText = data.getString("MeetingSummaryUiDataFields_kStringExportHint")// tips提示
        // The listener is replaced on every UI update, so a tap always shows the latest hint text
        // inside summaryTip, anchored at the tapped icon.
        binding.ivTips.setOnClickListener {
            bubbleHelper.show(
                binding.summaryTip, it, tipText
            )
        }
        val shareButtonVisible = data.getBoolean("MeetingSummaryUiDataFields_kBooleanShareButtonVisible")//分享按钮是否可见
        // Visibility and enabled state are set together, so a hidden share icon cannot be tapped
        // either.
        binding.header.setRightImageVisible(shareButtonVisible)
        binding.header.setRightEnable(shareButtonVisible)

        val beginScheduleVisible = data.getBoolean("MeetingSummaryUiDataFields_kBooleanScheduleButtonVisible")
        val layoutParams = (binding.btnBackHome.layoutParams as ConstraintLayout.LayoutParams)

        // With the rebook button shown, the button area is 120dp and back-home gets a 6dp bottom
        // margin; without it, the area is 80dp with a 16dp margin. These are the same values as
        // BTN_NORMAL_HEIGHT and SINGLE_BTN_HEIGHT.
        if (beginScheduleVisible) {//显示 重新预定
            binding.vBtn.layoutParams.height = 120.dp
            layoutParams.bottomMargin = 6.dp
            binding.btnRebookMeeting.visibility = VISIBLE
        } else {//隐藏 重新预定
            binding.vBtn.layoutParams.height = 80.dp
            layoutParams.bottomMargin = 16.dp
            binding.btnRebookMeeting.visibility = GONE
        }
        // Assigning the layout params back makes the margin change take effect on the next layout.
        binding.btnBackHome.layoutParams = layoutParams

        val hint = data.getString("MeetingSummaryUiDataFields_kStringHistoryHint")// 历史记录
        val lineOne = data.getString("MeetingSummaryUiDataFields_kStringHistoryHintHightlight")// 历史记录高亮部分
        // indexOf returns -1 when the highlight is absent; coercing to 0 then starts the span at
        // the start of the hint. Example: hint "See history here" with highlight "history" gives a
        // span from 4 to 11.
        val oneBegin = hint.indexOf(lineOne).coerceAtLeast(0)
        val spannableString = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Works only when router params exist: it forwards them to the view model and then
                // closes the hosting activity.
                routerParams?.let {
                    getViewModel().handle(245120, it)//点击了“会议历史记录”
                    getActivity().finish()//关闭页面
                }
            }
        }
        val msp = SpannableStringBuilder().append(hint)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF006FFF"))
        msp.setSpan(spannableString, oneBegin, lineOne.length + oneBegin, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvDesc.text = msp
        msp.setSpan(
            foregroundColorSpan, oneBegin, lineOne.length + oneBegin, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.text = msp
    }

    /**
     * 接收服务端返回的视频数据
     */
    @VMProperty(name = 372102)
    fun onReceiveVideoData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive ui data:${data}", null, "unknown_file", "unknown_method", 0)
        // The first video data reveals the section that initialContentView hid.
        binding.videoListPlaceholder.visibility = VISIBLE
        binding.tvTitle.text = data.getString("MeetingSummaryVideoDataFields_kStringSectionTitle")// 视频标题
        binding.tvPlaceholderDescription.text =
            data.getString("MeetingSummaryVideoDataFields_kStringPlaceholderDescription")//占位描述
        val placeholderVisible = data.getBoolean("MeetingSummaryVideoDataFields_kBooleanPlaceholderVisible")
        binding.llNoVideo.visibility = if (placeholderVisible) VISIBLE else GONE
        // While the no-video placeholder shows, the section gets the fixed 245dp height.
        if (placeholderVisible) binding.videoListPlaceholder.layoutParams.height = VIDEO_LIST_PLACEHOLDER_HEIGHT.dp

        // Moves tvDesc to sit directly below the video section and drops its bottom constraint, so
        // it follows the section instead of staying pinned to the bottom.
        val lp = (binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams)
        lp.topToBottom = R.id.videoListPlaceholder
        lp.bottomToBottom = ConstraintSet.UNSET
        lp.bottomMargin = 0
        binding.tvDesc.layoutParams = lp
    }

    /**
     * 接收服务端返回的视频列表数据
     */
    @VMProperty(name = 891018)
    fun onReceiveVideoListData(items: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive video items data:${items}", null, "unknown_file", "unknown_method", 0)
        // One item sets the section to 122dp and two or more set it to 245dp; an empty list leaves
        // the height alone and shows the placeholder instead.
        if (items.isNotEmpty()) {
            if (items.size <= 1) {
                binding.videoListPlaceholder.layoutParams.height = 122.dp
            } else binding.videoListPlaceholder.layoutParams.height = VIDEO_LIST_PLACEHOLDER_HEIGHT.dp
            // The adapter receives a copy of each item map, not the maps held by the incoming
            // list.
            mAdapter.notifyDataSetChanged(items.map { it.asMap().copy() })
            //隐藏占位
            binding.llNoVideo.visibility = GONE
            binding.rvListVideo.visibility = VISIBLE
        } else {
            binding.rvListVideo.visibility = GONE
            //显示占位
            binding.llNoVideo.visibility = VISIBLE
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Same pattern as onInterceptTouchEvent: the helper sees every touch and either side may
        // consume it.
        val v = bubbleHelper.onTouchEvent()
        return super.onTouchEvent(event) || v
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The extras Bundle is converted to a Variant map; with no extras, routerParams stays null
        // and the view model is not called.
        routerParams = getActivity().intent.extras?.toVariant()//取得外部传入的参数
        routerParams?.let { getViewModel().handle(416459, it) }
    }

    /**
     * ViewHolder
     */
    inner class VideoItemViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        /**
         * An inner class, so taps can reach the outer view's getViewModel.
         */
        val binding = WmItemVideoInfoBinding.bind(itemView)

        override fun onBind(pos: Int, item: Variant.Map) {
            binding.tvTitle.text = item.getString("MeetingSummaryVideoItemsFields_kStringVideoItemTitle")//标题
            binding.tvExtentOfCompetence.text =
                item.getString("MeetingSummaryVideoItemsFields_kStringVideoItemDescription")//描述
            binding.tvSetPermission.text =
                item.getString("MeetingSummaryVideoItemsFields_kStringVideoItemButtonTitle")//设置权限按钮
            binding.tvStatusText.text =
                item.getString("MeetingSummaryVideoItemsFields_kStringVideoItemStatusText") //状态文字
            val tvColor =
                item.getString("MeetingSummaryVideoItemsFields_kStringVideoItemButtonColor")//权限按钮颜色
            // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
            binding.tvSetPermission.setTextColor(Color.parseColor(tvColor))
            binding.tvSetPermission.setOnClickListener {
                getViewModel().handle(631194, item)//点击了“设置权限”
            }
            binding.tvMeetingTime.text =
                item.getString("MeetingSummaryVideoItemsFields_kStringVideoItemDuration")// 时间
            val showPermissionButton =
                item.getBoolean("MeetingSummaryVideoItemsFields_kBooleanVideoItemButtonVisible")//是否显示按钮
            binding.tvSetPermission.visibility = if (showPermissionButton) VISIBLE else GONE
            // Statuses 0 to 2 show the spinner and status text and hide the duration. Status 3
            // sets the thumbnail background and shows the duration. Any other value changes
            // nothing, so the views keep whatever state a previous binding of this holder left.
            when (item.getInteger("MeetingSummaryVideoItemsFields_kIntegerVideoItemStatus").toInt()) {
                0, 1, 2 -> {
                    binding.pbLoading.visibility = VISIBLE
                    binding.tvStatusText.visibility = VISIBLE
                    binding.tvMeetingTime.visibility = GONE
                }
                3 -> {
                    binding.iVThumbnail.setBackgroundResource(R.drawable.wm_back_iv_thumbnail)
                    binding.pbLoading.visibility = GONE
                    binding.tvStatusText.visibility = GONE
                    binding.tvMeetingTime.visibility = VISIBLE
                }
            }
        }

        override fun onSingleTap(pos: Int, item: Variant.Map) {
            super.onSingleTap(pos, item)
            // The whole item map goes to the view model, so it can tell which video was tapped.
            getViewModel().handle(137642, item)//点击了视频
        }
    }

    /**
     * Heights are in dp and applied through the dp extension; the placeholder height is used in
     * both video handlers.
     */
    companion object {
        //视频列表占位高度
        const val VIDEO_LIST_PLACEHOLDER_HEIGHT = 245

        //显示两个按钮时高度
        const val BTN_NORMAL_HEIGHT = 120

        //显示一个按钮时高度
        const val SINGLE_BTN_HEIGHT = 80
    }
}
