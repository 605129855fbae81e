/*
 * Runs the quick-meeting settings screen, backed by a view model. Taps and switch changes go to
 * the view model as numbered handle calls. The view model sends state back through the methods
 * marked with VMProperty ids, which fill in labels, switch states and row visibility. The two
 * switches for personal code and video each send both of their states together in one map. A tap
 * on the tips icon opens or closes a bubble that is built when needed. A navigation property
 * either opens a scheme URL or starts the in-meeting screen and finishes this activity.
 */
package com.tencent.wemeet.module.quickmeeting.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.quickmeeting.R
import com.tencent.wemeet.module.quickmeeting.databinding.WmQuickMeetingSettingViewBinding
import com.tencent.wemeet.module.quickmeeting.modules.navigateGlobally
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.BeautifulCodeUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.view.setChecked
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangedListener

@WemeetModule(name = "quick_meeting")
class QuickMeetingSettingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {
    /**
     * Text shown in the tips bubble, which stays empty until onUiDataUpdate sets it from
     * personal_meeting_id_tip_text.
     */
    private var mPmiText: String = ""

    /**
     * Passing this as the parent puts the inflated views directly inside this ConstraintLayout.
     */
    val binding = WmQuickMeetingSettingViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as true, but onUiDataUpdate sets it to false whenever the map has no pmi_visibility
     * key.
     */
    private var pmiVisible: Boolean = true

    /**
     * Non-null only while a bubble exists, because the dismiss listener clears it;
     * showOrHidePmiTips uses this to tell open from closed.
     */
    private var mArrowTipsBubble: ArrowTipsBubbleToolbar? = null
    /**
     * Assigned in onFinishInflate, and reading it before then throws.
     */
    private lateinit var mArrowTipsBubbleAnchor: View
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = getActivity()
        // These listeners are set again on each attach, and both send their taps to onClick.
        binding.btnQuickMeetingJoin.setOnThrottleClickListener(this, 1000)
        binding.ivPersonalMeetingCodeTips.setOnThrottleClickListener(this, 1000)
    }

    // 隐藏提示文本泡泡
    private fun hidePmiTips() {
        mArrowTipsBubble?.apply {
            dismiss()
        }
    }


    /**
     * If a bubble already exists it is dismissed, and its dismiss listener clears the field;
     * otherwise a new bubble is built with the current mPmiText.
     */
    private fun showOrHidePmiTips() {
        if (mArrowTipsBubble != null) {
            hidePmiTips()
            return
        }

        mArrowTipsBubble = ArrowTipsBubbleToolbar(
                context, Gravity.TOP,  //提示气泡的弹出方向
                com.tencent.wemeet.module.quickmeeting.R.layout.wm_layout_arrow_tips_pmi
        )
        mArrowTipsBubble?.apply {
            setText(mPmiText)
            hideArrow()
            // Clearing the field here covers every way the bubble closes: the icon toggle, a tap
            // on the bubble, or any other dismissal.
            setOnDismissListener {
                mArrowTipsBubble = null
            }
            setOnClickListener {
                mArrowTipsBubble?.dismiss()
            }
            // Showing is posted to the anchor's queue, and the null-safe call skips it if the
            // bubble was dismissed before the post ran.
            mArrowTipsBubbleAnchor.post {
                mArrowTipsBubble?.show(mArrowTipsBubbleAnchor)
            }
        }

    }

    /**
     * Only the join button and the tips icon come here; the other controls use their own lambdas
     * set in onFinishInflate.
     */
    override fun onClick(v: View) {
        when (v.id) {
                R.id.btnQuickMeetingJoin -> {
                    // Join is sent as command 1000 with no arguments.
                    getViewModel().handle(1000)
                }
                R.id.ivPersonalMeetingCodeTips -> {
                    showOrHidePmiTips()
                }
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.hvActivityQuickMeetingSetting.setMiddleText(R.string.wm_quick_meeting_title)
        // Default cancel label, which onUiDataUpdate may replace with cancel_button_text.
        binding.hvActivityQuickMeetingSetting.setLeftOnlyText(binding.hvActivityQuickMeetingSetting.context.getString(R.string.wm_cancel))
        binding.hvActivityQuickMeetingSetting.setLeftClickListener {
            getActivity().finish()
        }
        binding.hvActivityQuickMeetingSetting.setRightTextImage(0)

        // Each switch sends command 1001 with both states, reading the other switch's current
        // value; for example, turning video on while the personal code is on sends
        // enable_personal_meeting_id=true and enable_video=true.
        binding.cbQuickMeetingUseMyPersonalCode.setOnUserCheckedChangedListener { buttonView, isChecked ->
            val params = Variant.newMap()
            params["enable_personal_meeting_id"] = isChecked
            params["enable_video"] = binding.cbQuickMeetingOpenVideo.isChecked
            getViewModel().handle(1001, params)
        }

        binding.cbQuickMeetingOpenVideo.setOnUserCheckedChangedListener { buttonView, isChecked ->
            val params = Variant.newMap()
            params["enable_personal_meeting_id"] = binding.cbQuickMeetingUseMyPersonalCode.isChecked
            params["enable_video"] = isChecked
            getViewModel().handle(1001, params)
        }

        binding.tvQuickMeetingPMISetting.setOnClickListener {
            getViewModel().handle(1005)
        }

        binding.rvQuickMeetingCopyCode.setOnClickListener {
            // Sends the code label's current text as command 1003; copyMeetingCode (101304) is
            // what puts a string on the clipboard.
            getViewModel().handle(1003, Variant.ofString(binding.tvQuickMeetingPersonalMeetingCode.text.toString()))
        }
        // This box uses a plain click listener and sends only enable_internal_meeting, so its map
        // carries one key.
        binding.cbQuickInternalMeeting.setOnClickListener {
            val params = Variant.newMap()
            params["enable_internal_meeting"] = binding.cbQuickInternalMeeting.isChecked
            getViewModel().handle(1001, params)
        }

        // The tips bubble is anchored to the icon that opens it.
        mArrowTipsBubbleAnchor = binding.ivPersonalMeetingCodeTips
    }

    /**
     * Property 101300 fills in the personal meeting code and the password status, and
     * BeautifulCodeUtil receives the whole map for the code label.
     */
    @VMProperty(name = 101300)
    fun onUserInfoUpdate(data: Variant.Map) {
        binding.tvQuickMeetingPersonalMeetingCode.text = data.getString("personal_meeting_id")
        BeautifulCodeUtil.updateBeautifulCodePic(binding.tvQuickMeetingPersonalMeetingCode, data)
        binding.tvQuickMeetingPwd.text = data.getString("password_status_text")
    }

    @VMProperty(name = 101302)
    fun onUiDataUpdate(data: Variant.Map) {
        // 标题
        binding.hvActivityQuickMeetingSetting.setMiddleText(data.getString("main_title"))
        // 是否使用个人会议号按钮
        binding.tvQuickMeetingUseMyPersonalCode.text = data.getString("personal_meeting_id_text")
        // 打开视频按钮
        binding.tvQuickMeetingOpenVideo.text = data.getString("video_text")
        // 开始按钮
        binding.btnQuickMeetingJoin.text = data.getString("join_button_text")
        // 取消按钮
        binding.hvActivityQuickMeetingSetting.setLeftOnlyText(data.getString("cancel_button_text"))
        binding.tvQuickMeetingPMISetting.text = data.getString("modify_pmi_setting_text")
        mPmiText = data.getString("personal_meeting_id_tip_text")
        // The key is checked with has first, so a missing key hides the personal-code row.
        pmiVisible = data.has("pmi_visibility") && data.getBoolean("pmi_visibility")
        binding.clUseMyPersonalCode.visibility = if (pmiVisible) View.VISIBLE else View.GONE

        updateInternalViewUIData(data)
    }

    private fun updateInternalViewUIData(data: Variant.Map) {
        // When false, both the internal-meeting row and its tips text are hidden; when true, both
        // are shown with texts from the map.
        val internalMeetingVisibility = data.getBoolean("internal_meeting_visibility")
        if (internalMeetingVisibility) {  // 显示开关
            val internalMeetingText = data.getString("internal_meeting_text")
            val internalMeetingInfo = data.getString("internal_meeting_info")
            binding.tvQuickMeetingInternalMeeting.text = internalMeetingText
            binding.clActivityQuickMeetingSettingInternalMeeting.visibility = View.VISIBLE
            binding.tvQuickMeetingInternalMeetingTips.visibility = View.VISIBLE
            binding.tvQuickMeetingInternalMeetingTips.text = internalMeetingInfo
        } else {
            binding.clActivityQuickMeetingSettingInternalMeeting.visibility = View.GONE
            binding.tvQuickMeetingInternalMeetingTips.visibility = View.GONE
        }
    }

    @VMProperty(name = 101304)
    fun copyMeetingCode(msg: String) {
        ClipboardUtil.copyTextToClipboard(getActivity(), msg)
    }

    @VMProperty(name = 101301)
    fun onSwitchUpdate(data: Variant.Map) {
        binding.cbQuickMeetingOpenVideo.setChecked(data.getBoolean("enable_video"), false)
        binding.cbQuickMeetingUseMyPersonalCode.setChecked(data.getBoolean("enable_personal_meeting_id"), false)
        // Setting isChecked does not fire this box's click listener, so no 1001 command goes back
        // to the view model.
        binding.cbQuickInternalMeeting.isChecked = data.getBoolean("enable_internal_meeting")
        // The password and PMI-setting rows follow the personal-code switch state just applied, so
        // they show only when the personal code is in use.
        if (binding.cbQuickMeetingUseMyPersonalCode.isChecked) {
            binding.tvQuickMeetingPwd.visibility = View.VISIBLE
            binding.tvQuickMeetingPMISetting.visibility = View.VISIBLE
        } else {
            binding.tvQuickMeetingPwd.visibility = View.GONE
            binding.tvQuickMeetingPMISetting.visibility = View.GONE
        }
    }

    @VMProperty(name = 101303)
    fun doNavigationInternal(newValue: Variant.Map) {
        val schemeUrl = newValue.getString("scheme_url")
        // Without append_param the URL is routed globally and nothing else happens; if
        // append_param has no meeting_item, the method returns without doing anything.
        if (!newValue.has("append_param") ) {
            context.navigateGlobally(schemeUrl)
            return
        }
        val appendParam = newValue["append_param"].asMap()

        if (!appendParam.has("meeting_item")) return

        // The loading indicator is dismissed only when the host activity is a BaseActivity.
        getActivity().apply { if(this is BaseActivity) dismissLoading()}

        // The meeting_item map is passed as the meetingItem extra, and nickname falls back to an
        // empty string when absent.
        getActivity().startActivity(
                Variant.putExtra(
                        Intent(getActivity(), ModuleBase.inMeetingActivityClass),
                        "meetingItem",
                        appendParam["meeting_item"].asMap()
                ).putExtra("nickname", if(newValue.has("nickname"))newValue.getString("nickname") else "")
        )
        // Finishing removes the settings screen from the back stack once the meeting screen has
        // been started.
        getActivity().finish()
    }

    /**
     * Type id 2 for this view; QuickMeetingView returns 1.
     */
    override val viewModelType: Int get() = 2

}
