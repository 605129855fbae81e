/*
 * Shows and edits a personal meeting's settings: it renders state pushed from a stateful view
 * model and sends user actions back to it as numbered handle calls. Methods marked VMProperty take
 * map, list, string or boolean payloads and write them into the inflated binding. A few fields
 * keep values the views don't hold: watermark status and type, the mute-on-join id, the membership
 * position, and the session key and open user id. Tapping the header's right button collects all
 * of it into one map for action 1. Invitee picks come back through the contact-pick callback or an
 * EventBus event, and both end in action 7. The EventBus subscription lasts from view-model attach
 * to detach.
 */
package com.tencent.wemeet.module.settings.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.tencent.wemeet.ktextensions.setEnablePasswordLetter
import com.tencent.wemeet.ktextensions.setMeetingPasswordInputFilter
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmPersonalMeetingSettingViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.auth.impl.PickWeWorkContactCallback
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.event.InviteeItemsEditEvent
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.meeting.inmeeting.BeautifulCodeUtil
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteItems
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setChecked
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangedListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "settings")
class PersonalMeetingSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener,
    PickWeWorkContactCallback {
    /**
     * SELECT_MEMBER_TYPE equals INVITE_USER_TYPE, so both are 1, and it is sent as
     * "select_member_type" by both routeToAddInvitees and setSelectedInviteeItems.
     */
    companion object {
        const val INVITE_USER_TYPE = 1

        /**
         * 邀请用户
         */
        const val SELECT_MEMBER_TYPE = INVITE_USER_TYPE
    }

    /**
     * 是否支持水印类型；支持时隐藏水印开关，改为显示水印状态文本
     */
    private var mIsSupportWaterMark = false
    /**
     * Only onMuteOnJoinSettingsUpdate sets this, and the apply map sends it as "pmi_mute_on_join";
     * it stays 0 until that update arrives.
     */
    private var mMuteOnJoinSettingSelectId = 0L

    // 是否开启水印
    private var mWaterMarkStatus = false
    /**
     * Set by onSwitchUpdate or by onMoveToFront extras, and sent back both in action 13 on a
     * watermark tap and in the apply map.
     */
    private var mWaterMarkType: Int = 0
    /**
     * Three writers share this value: onUiUpdate ("membership_type"), onSwitchUpdate
     * ("login_users_only") and the membership action sheet buttons. The last one to run wins, and
     * the value is sent as "login_users_only".
     */
    private var position: Int = 0
    /**
     * Filled by onUpdateAuthData; until then the empty strings are what the contact picker and the
     * WeWork edit activity receive.
     */
    private var weWorkSessionKey = ""
    private var weWorkOpenUserId = ""

    /**
     * 水印开启/关闭时显示的文本
     */
    private var mWaterMarkOpenText = ""
    /**
     * These texts are read only inside updateWaterMarkInfo, so the label shows them only after the
     * next watermark update, not when onUiUpdate sets them.
     */
    private var mWaterMarkCloseText = ""

    /**
     * Shows the info bubble anchored to a host row's help icon; this view forwards its touch,
     * intercept, layout and back-press calls to the helper.
     */
    private val bubbleHelper = TopBubbleView.Helper()

    /**
     * Inflating with this view as parent attaches the layout at construction, so onFinishInflate
     * and every view-model callback can use the binding at once.
     */
    val binding = WmPersonalMeetingSettingViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Type id reported to the MVVM framework for this view; the value stands as given.
     */
    override val viewModelType: Int
        get() = 9

    /**
     * The listeners wired here call viewModel only when clicked, so a view model must be attached
     * by then, not at inflation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.hvPersonalMeetingSettingActivity.run {
            setMiddleText(BaseR.string.wm_personal_meeting_setting_title)
            setLeftOnlyText(context.getString(BaseR.string.wm_cancel))
            setLeftClickListener { activity.finish() }
            setRightText(BaseR.string.wm_ok)
            setRightTextImage(0)
            // A color state list is preferred for the right text; if it resolves to null, a single
            // fixed color is used instead.
            val textColor = ContextCompat.getColorStateList(
                context,
                BaseR.color.wm_link_text_color_list
            )
            textColor?.let { color -> setRightTextColor(color) }
                ?: setRightTextColor(ContextCompat.getColor(context, BaseR.color.wm_b3))
            setRightClickListener(onFinishClickListener)
        }
        // Runs on every check change, including the programmatic one in onSwitchUpdate, so the
        // password field always follows the checkbox.
        binding.cbPersonalMeetingUsePassword.setOnCheckedChangeListener { _, isChecked ->
            binding.etPassword.isVisible = isChecked
        }
        // Sends action 2 with switch_id 0 and the new checked state when the waiting-room switch
        // changes through the user listener.
        binding.cbPersonalMeetingEnableWaitingRoom.setOnUserCheckedChangedListener { _, checked ->
            viewModel.handle(
                2,
                Variant.ofMap("switch_id" to 0, "checked" to checked)
            )
        }
        binding.clPersonalMeetingChangeMeetingCode.setOnClickListener {
            // 跳转至修改个人会议号的界面
            viewModel.handle(8)
        }
        // Sends the code text shown now with action 4; in this view, copyMeetingCode (property
        // 101220) is the method that writes to the clipboard.
        binding.rlPersonalMeetingCopyCode.setOnClickListener {
            viewModel.handle(
                4,
                Variant.ofString(binding.tvPersonalMeetingCode.text.toString())
            )
        }
        // The chosen option's title and id are applied later by onMuteOnJoinSettingsUpdate.
        binding.tvPersonalMeetingMuteOnJoinType.setOnThrottleClickListener {
            viewModel.handle(15)
        }
        // All five rows share onClick, which dispatches on the view id.
        binding.clInternalHosts.setOnClickListener(this)
        binding.clWeWorkHosts.setOnClickListener(this)
        binding.vGroupWeWorkHosts.setOnClickListener(this)
        binding.clPersonalMeetingWatermark.setOnClickListener(this)
        binding.clPersonalMeetingQrCode.setOnClickListener(this)
    }

    /**
     * Created on first access in onFinishInflate. On tap it gathers the current view state and
     * fields into a map and sends it with action 1.
     */
    private val onFinishClickListener: OnClickListener by lazy {
        OnClickListener {
            val map = getMeetingItemValueFromView()
            viewModel.handle(1, map)
        }
    }

    /**
     * Applies every text on the screen. The password field shows only when "password_text" is
     * present and non-empty. For example, a missing key gives "", so the field is cleared and
     * hidden even if the password checkbox is checked.
     */
    @VMProperty(name = 101201)
    fun onUiUpdate(data: Variant.Map) {
        binding.hvPersonalMeetingSettingActivity.setMiddleText(data.getString("main_title"))
        binding.hvPersonalMeetingSettingActivity.setRightText(data.getString("button_apply"))
        binding.hvPersonalMeetingSettingActivity.setLeftOnlyText(data.getString("button_cancel"))
        binding.tvPersonalMeetingCodeTitle.text = data.getString("personal_meeting_id_title")
        binding.tvPersonalMeetingPassword.text = data.getString("password_title")
        val passwordText = if (data.has("password_text")) {
            data.getString("password_text")
        } else {
            ""
        }
        if (!TextUtils.isEmpty(passwordText)) {
            binding.etPassword.setText(passwordText)
            binding.etPassword.isVisible = true
        } else {
            binding.etPassword.setText("")
            binding.etPassword.isVisible = false
        }
        binding.etPassword.hint = data.getString("password_tip")

        // Falls back to the static mute text when "member_join_mute_text" is missing or empty.
        binding.tvPersonalMeetingMuteOnJoin.text =
            if (data.has("member_join_mute_text") && data.getString("member_join_mute_text").isNotEmpty()) {
                data.getString("member_join_mute_text")
            } else {
                data.getString("mute_setting_static_text")
            }
        binding.tvPersonalMeetingWatermark.text = data.getString("watermark_text")
        binding.tvPersonalMeetingEnableWaitingRoom.text =
            data.getString("allow_auto_enter_waiting_room_text")
        binding.tvPersonalMeetingAllowEnteringBeforeHost.text =
            data.getString("allow_enter_before_host_text")
        binding.tvPersonalMeetingMembershipLimit.text = data.getString("text_membership_limit")
        binding.tvPersonalMeetingMembershipType.text = data.getString("text_membership_type")
        // Seeds position here; a later onSwitchUpdate or an action sheet pick overwrites it.
        position = data.getInt("membership_type")
        //会员限制切换可见性
        if (data.getBoolean("is_show_membership_limit")) {
            binding.clPersonalMeetingMembershipType.visibility = View.VISIBLE
        } else {
            binding.clPersonalMeetingMembershipType.visibility = View.GONE
        }
        // An empty title hides the whole change-code row, and a non-empty one shows it again.
        var changeCodeTitle = data.getString("change_personal_meeting_id_title")
        binding.tvPersonalMeetingChangeCodeTitle.text = changeCodeTitle
        // 标题为空时隐藏整个item
        binding.clPersonalMeetingChangeMeetingCode.isVisible = changeCodeTitle.isNotEmpty()
        // These are cached only; the watermark label keeps its old text until updateWaterMarkInfo
        // runs.
        mWaterMarkOpenText = data.getString("text_watermark_open")
        mWaterMarkCloseText = data.getString("text_watermark_close")
        // A missing key hides the QR row. A present key only sets the text and does not make the
        // row visible again.
        if (data.has("meeting_qr_code")) {
            binding.tvPersonalMeetingQrCodeText.text = data.getString("meeting_qr_code")
        } else {
            binding.clPersonalMeetingQrCode.isVisible = false
        }
    }

    @VMProperty(name = 101217)
    fun onUpdateAuthData(data: Variant.Map) {
        // Kept for the WeWork edit route in onRouterToAddInvitee and for the contact picker in
        // routeToPickWeWorkInvitees.
        weWorkSessionKey = data.getString("wework_session_key")
        weWorkOpenUserId = data.getString("wework_open_userid")
    }

    /**
     * Chooses the screen by the "scheme" string; any other scheme does nothing. Each route wraps
     * "selected_member_list" in InviteItems with false.
     */
    @VMProperty(name = 101216)
    fun onRouterToAddInvitee(data: Variant.Map) {
        val selectedMembers = data.get("selected_member_list")
        when (data.getString("scheme")) {
            "wemeet://page/premeeting/schedule/add_invitee" -> {
                ModuleBase.inviteUserController.startInviteeSearchActivity(
                    activity,
                    1,
                    InviteItems(false, selectedMembers)
                )
            }
            "wemeet://page/premeeting/invite" -> {
                ModuleBase.inviteUserController.startInviteeEditActivity(
                    activity,
                    1,
                    InviteItems(false, selectedMembers)
                )
            }
            "wemeet://page/premeeting/scheduleAddWeWorkInvitee" -> {
                ModuleBase.inviteUserController.startWeWorkEditActivity(
                    activity,
                    2,
                    1,
                    InviteItems(false, selectedMembers),
                    weWorkSessionKey,
                    weWorkOpenUserId
                )
            }
        }
    }

    /**
     * The host visibility handlers below all go through setVisible, so hidden rows become GONE and
     * take no space.
     */
    @VMProperty(name = 101208)
    fun onInviteHostVisibleUpdateInternal(visible: Boolean) {
        binding.clInternalHosts.setVisible(visible)
    }

    @VMProperty(name = 101209)
    fun onInviteHostVisibleUpdateWeWork(visible: Boolean) {
        binding.clWeWorkHosts.setVisible(visible)
    }

    @VMProperty(name = 101215)
    fun onInvitedListHostCountUpdateWeWork(text: String) {
        binding.clWeWorkHosts.setInviteCountText(text)
    }

    @VMProperty(name = 101213)
    fun onInvitedListDataHostInternal(text: String) {
        binding.tvInternalHosts.setText(text)
    }

    @VMProperty(name = 101212)
    fun onInvitedListDataHostWeWork(data: Variant.Map) {
        binding.vGroupWeWorkHosts.addAvatarView(data.get("appointed_host_list").asList())
    }

    @VMProperty(name = 101210)
    fun onInvitedListHostVisibleInternal(visible: Boolean) {
        binding.tvInternalHosts.setVisible(visible)
    }

    @VMProperty(name = 101211)
    fun onInvitedListHostVisibleWeWork(visible: Boolean) {
        binding.vGroupWeWorkHosts.setVisible(visible)
    }

    /**
     * Both host rows share one set of info and new-tip flags and one help-icon listener. The
     * listener captures infoText at update time, so each update replaces the bubble text.
     */
    @VMProperty(name = 101214)
    fun onUpdateHostItemData(data: Variant.Map) {
        val infoVisible = data.getBoolean("info_visible")
        binding.clInternalHosts.setHelpIconVisible(infoVisible)
        binding.clWeWorkHosts.setHelpIconVisible(infoVisible)
        val newVisible = data.getBoolean("new_visible")
        binding.clInternalHosts.setNewTipVisible(newVisible)
        binding.clWeWorkHosts.setNewTipVisible(newVisible)
        val title = data.getString("title")
        binding.clInternalHosts.setTitleText(title)
        binding.clWeWorkHosts.setTitle(title)
        binding.clWeWorkHosts.setInviteCountText(data.getString("right_text"))
        binding.clWeWorkHosts.setInviteCountColor(data.getInt("right_text_color"))
        val infoText = data.getString("info_text")
        val infoIconClickListener = OnClickListener { view ->
            bubbleHelper.show(binding.bubbleTip, view, infoText)
        }
        binding.clInternalHosts.setHelpIconClickListener(infoIconClickListener)
        binding.clWeWorkHosts.setHelpIconClickListener(infoIconClickListener)
    }

    /**
     * Writes the password text whether or not the field is visible; its visibility comes from the
     * switch and UI updates.
     */
    @VMProperty(name = 101200)
    fun onUserUpdate(data: Variant.Map) {
        binding.tvPersonalMeetingCode.text = data.getString("personal_meeting_id")
        // 更新靓号图标
        BeautifulCodeUtil.updateBeautifulCodePic(binding.tvPersonalMeetingCode, data)
        binding.etPassword.setText(data.getString("password"))
    }

    /**
     * Installs the input filter from "match_regular" and turns letter entry on or off from
     * "en_letter_enable".
     */
    @VMProperty(name = 101207)
    fun onMeetingPasswordLetterEnable(data: Variant.Map) {
        binding.etPassword.apply {
            setMeetingPasswordInputFilter(data.getString("match_regular"))
            setEnablePasswordLetter(data.getBoolean("en_letter_enable"))
        }
    }

    @VMProperty(name = 101204)
    fun onWaterMarkUpdate(data: Boolean) {
        binding.clPersonalMeetingWatermark.isVisible = data
    }

    @VMProperty(name = 101205)
    fun onMembershipUpdate(data: Boolean) {
        binding.clPersonalMeetingMembershipType.isVisible = data
    }

    /**
     * The handed-in list is copied and then emptied by updateMembershipActionSheet.
     */
    @VMProperty(name = 101206)
    fun onMembershipListUpdate(data: Variant.List) {
        updateMembershipActionSheet(data)
    }

    /**
     * Order matters here: mIsSupportWaterMark must be set before updateWaterMarkInfo, which uses
     * it to choose between the switch and the status text.
     */
    @VMProperty(name = 101203)
    fun onSwitchUpdate(data: Variant.Map) {
        // 是否使用会议密码
        val usePassword = data.getBoolean("password_switch")
        binding.cbPersonalMeetingUsePassword.isChecked = usePassword
        binding.etPassword.isVisible = usePassword

        // 是否支持屏幕水印类型
        mIsSupportWaterMark = data.getBoolean("pmi_is_support_screen_water_type")
        updateWaterMarkInfo(data.getBoolean("watermark_switch"))
        // The type is stored after the status update; updateWaterMarkInfo does not read it.
        mWaterMarkType = data.getInt("pmi_screen_water_type")

        // Applies the waiting-room state with false as the second argument, and without a user
        // action.
        binding.cbPersonalMeetingEnableWaitingRoom.setChecked(
            data.getBoolean("allow_auto_enter_waiting_room_switch"),
            false
        )
        binding.cbPersonalMeetingAllowEnteringBeforeHost.setChecked(data.getBoolean("allow_enter_before_host_switch"))
        position = data.getInt("login_users_only")
        binding.tvPersonalMeetingMembershipType.text = data.getString("text_membership_type")
        // Logs the whole switch map at level 6 after applying it.
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
    }

    @VMProperty(name = 101219)
    fun onMuteOnJoinSettingsUpdate(data: Variant.Map) {

        binding.tvPersonalMeetingMuteOnJoinType.text = data.getString("title")
        // The integer id is widened to Long so the apply map sends it as a long under
        // "pmi_mute_on_join".
        mMuteOnJoinSettingSelectId = data.getInteger("SelectSelectFields_kIntegerId").toLong()
    }

    /**
     * Null extras, or extras without "watermark", leave the watermark state unchanged. Otherwise
     * both status and type come from the returned extras.
     */
    fun onMoveToFront(extras: Bundle?) {
        if (extras != null) {
            val vmExtra = extras.toVariant()
            if (vmExtra.has("watermark")) {
                updateWaterMarkInfo(vmExtra.getBoolean("watermark"))
                mWaterMarkType = vmExtra.getInt("watermark_type")
            }
        }
    }

    /**
     * Example: isOpen true with support on hides the checkbox and shows mWaterMarkOpenText; with
     * support off, the checked checkbox shows and the text is hidden.
     */
    private fun updateWaterMarkInfo(isOpen: Boolean) {
        // 水印状态更新
        mWaterMarkStatus = isOpen
        binding.cbPersonalMeetingWatermark.isChecked = mWaterMarkStatus
        binding.cbPersonalMeetingWatermarkText.text =
            if (mWaterMarkStatus) mWaterMarkOpenText else mWaterMarkCloseText
        if (mIsSupportWaterMark) {
            // 支持水印类型时隐藏开关，显示水印状态文本
            binding.cbPersonalMeetingWatermark.isGone = true
            binding.cbPersonalMeetingWatermarkText.isVisible = true
        } else {
            binding.cbPersonalMeetingWatermarkText.isGone = true
            binding.cbPersonalMeetingWatermark.isVisible = true
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views give up their layout space.
     */
    private fun View.setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 101220)
    fun copyMeetingCode(msg: String) {
        ClipboardUtil.copyTextToClipboard(activity, msg)
    }

    /**
     * With watermark types unsupported, the status is re-read from the checkbox. With them
     * supported, it keeps the last value from updateWaterMarkInfo. For example, a supported status
     * of true stays true whatever the hidden checkbox shows.
     */
    private fun getMeetingItemValueFromView(): Variant.Map {
        val bundle = Variant.newMap()
        if (!mIsSupportWaterMark) {
            // 不支持水印类型时，开关水印状态跟随水印开关
            mWaterMarkStatus = binding.cbPersonalMeetingWatermark.isChecked
        }
        bundle.set("personal_meeting_id", binding.tvPersonalMeetingCode.text.toString())
        bundle.set("password_switch", binding.cbPersonalMeetingUsePassword.isChecked)
        bundle.set("password", binding.etPassword.text.toString())
        bundle.set("watermark_switch", mWaterMarkStatus)
        bundle.set("pmi_mute_on_join", mMuteOnJoinSettingSelectId)
        bundle.set(
            "allow_auto_enter_waiting_room_switch",
            binding.cbPersonalMeetingEnableWaitingRoom.isChecked
        )
        bundle.set(
            "allow_enter_before_host_switch",
            binding.cbPersonalMeetingAllowEnteringBeforeHost.isChecked
        )
        bundle.set("login_users_only", position)
        bundle.set("watermark_type", mWaterMarkType)
        return bundle
    }

    /**
     * Called from onViewModelAttached, so the membership row becomes tappable only after a view
     * model exists. Action 3 is sent, and onMembershipListUpdate builds the sheet.
     */
    private fun initViewWithViewModel() {
        binding.tvPersonalMeetingMembershipType.setOnThrottleClickListener(OnClickListener {
            viewModel.handle(3)
        })
    }

    /**
     * 跳转到添加邀请人页面
     */
    private fun routeToAddInvitees(selectMode: Int) {
        val data = Variant.newMap()
        data.set("select_member_mode", selectMode)
        data.set("select_member_type", SELECT_MEMBER_TYPE)
        // Action 5 carries the mode and the member type, and the new-tip clear follows right
        // after.
        viewModel.handle(5, data)
        doClearInviteeNewTip()
    }

    /**
     * 跳转至企微邀请人页面
     */
    private fun routeToPickWeWorkInvitees() {
        // The tip is cleared before the picker opens; this view is the callback, so results arrive
        // in onCompleted.
        doClearInviteeNewTip()
        AuthController.withView(this).byWeWork()
            .pickContacts(weWorkSessionKey, weWorkOpenUserId, this)
    }

    /**
     * 清空邀请人的提示小红点
     */
    private fun doClearInviteeNewTip() {
        viewModel.handle(6)
    }

    /**
     * 将传入的数据设置入list中实际保存
     */
    private fun setSelectedInviteeItems(selectMode: Int, data: Variant.List) {
        val dataBody = Variant.newMap()
        dataBody.set("select_member_type", SELECT_MEMBER_TYPE)
        dataBody.set("select_member_mode", selectMode)
        dataBody.set("member_list", data)
        // Action 7 carries the member type, the mode and the list that was picked.
        viewModel.handle(7, dataBody)
    }

    /**
     * 将导入类型转换为选择成员模式
     */
    private fun convertToSelectMemberMode(mode: Int): Int = when (mode) {
        1 -> 0
        2 -> 2
        else -> {
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "invalid select member mode",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            0
        }
    }

    /**
     * 企微选择联系人回调
     */
    override fun onCompleted(errorCode: Int, contactList: List<Pair<String, String>>) {
        // A non-empty list is turned into maps of "open_userid" and "name" and sent with mode 1,
        // whatever errorCode is. An empty list shows a toast only when errorCode is 4; otherwise
        // nothing happens.
        if (contactList.isNotEmpty()) {
            val transformedData = Variant.newList().apply {
                contactList.indices.forEach { index ->
                    val addData = Variant.newMap()
                    addData.set("open_userid", contactList[index].first)
                    addData.set("name", contactList[index].second)
                    add(addData)
                }
            }
            setSelectedInviteeItems(
                1,
                transformedData
            )
        } else {
            // 用户拒绝授权
            if (errorCode == 4) {
                (activity as BaseActivity).showToast(
                    R.string.wm_auth_denied_by_user
                )
            }
        }
    }

    /**
     * The internal hosts row opens the add-invitee route in mode 0, the avatar group opens it in
     * mode 2, and the WeWork row opens the contact picker.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clInternalHosts -> {
                routeToAddInvitees(
                    0
                )
            }
            R.id.clWeWorkHosts -> {
                routeToPickWeWorkInvitees()
            }
            R.id.vGroupWeWorkHosts -> {
                routeToAddInvitees(2)
            }
            // Sends the watermark status and type this view holds now, not the checkbox state.
            R.id.clPersonalMeetingWatermark -> {
                viewModel.handle(
                    13,
                    Variant.ofMap("watermark" to mWaterMarkStatus, "watermark_type" to mWaterMarkType)
                )
            }
            R.id.clPersonalMeetingQrCode -> {
                viewModel.handle(
                    17,
                    Variant.EMPTY
                );
            }
        }
    }

    /**
     * 监听邀请人结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToInviteUserListFinalEvent(event: InviteeItemsEditEvent) {
        setSelectedInviteeItems(
            convertToSelectMemberMode(event.importType),
            event.variantList
        )
    }


    /**
     * 设置会员套餐选项
     */
    private fun updateMembershipActionSheet(data: Variant.List) {
        // The sheet iterates over a copy, and the caller's list is emptied even when no action
        // sheet is found, in which case nothing is shown.
        val actionSheetData = data.copy()
        data.clear()
        ActionSheetHolder.get(this)?.also { actionSheet ->
            actionSheetData.forEach { item ->
                item.asMap().also { itemData ->
                    val title = itemData.getString("content")
                    val type = itemData.getInt("type")
                    val selectedTitle = itemData.getString("item_desc")
                    // Each option button writes its "item_desc" to the membership label and its
                    // "type" to position, which the apply map sends later.
                    actionSheet.addButton(title, 0) { _, _, _ ->
                        binding.tvPersonalMeetingMembershipType.text = selectedTitle
                        position = type
                    }
                }
            }

            // Every button click also dismisses the sheet.
            actionSheet.setOnButtonClickListener { _, _, _ -> actionSheet.dismissAnimated() }
            actionSheet.addCancelButton(BaseR.string.wm_cancel)

            actionSheet.showAnimated()
        }
    }

    /**
     * Returns the helper's result, so the caller can tell whether the bubble took the back press.
     */
    fun onBackPressed(): Boolean {
        return bubbleHelper.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The helper is called before super so it sees every event, and the event counts as
        // handled if either one handled it.
        val bubbleHandled = bubbleHelper.onTouchEvent()
        return super.onTouchEvent(event) || bubbleHandled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val bubbleIntercepted = bubbleHelper.onInterceptTouchEvent()
        return super.onInterceptTouchEvent(ev) || bubbleIntercepted
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super.onLayout, so the helper sees the final child positions.
        bubbleHelper.onLayout()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        initViewWithViewModel()
        // Registers only after initViewWithViewModel; onViewModelDetached unregisters, so each
        // attach needs a matching detach before the next register.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

}
