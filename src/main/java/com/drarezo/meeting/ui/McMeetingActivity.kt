package com.drarezo.meeting.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.MeetingType
import com.drarezo.meeting.callback.MeetingEvent
import com.drarezo.meeting.model.AccountInfo
import com.drarezo.meeting.model.BizStartInfo
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.MeetingResult
import com.drarezo.meeting.model.ZMSdkUserInfo
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingCreateRequest
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingInviteRequest
import com.drarezo.meeting.rest.request.MeetingJoinRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.util.NetworkUtils
import com.drarezo.util.RomUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.utils.AppUtil
import com.branoro.utils.OrgUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.tbruyelle.rxpermissions2.RxPermissions

import app.activity.ActivityStack
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.type.DataFetchType

import kotlin.jvm.JvmStatic

/**
 * Every exit path goes through the overridden finish(), so dialog cleanup and the return to the
 * SDK meeting for invites happen whichever branch ends the flow.
 */
class McMeetingActivity : BaseActivity<BaseApplication>() {

    /**
     * Assigned only after the invite-intent check in onCreate. That early path finishes before
     * this field is set, which is why finish() guards its params access with isBizMeetingInvite().
     * Reading a lateinit property before it is set would throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var params: MeetingParams
    /**
     * Set to true just before the activity hands off to the meeting SDK (joinSdkMeeting, and the
     * doFinally of requestJoinMeeting). When the user comes back to this activity afterwards,
     * onResume sees the flag and finishes it.
     */
    private var canExit = false
    /**
     * Assigned at the end of onCreate. Permission results arrive through
     * observeOn(AndroidSchedulers.mainThread()), which posts them after onCreate returns, so the
     * field is set before afterGrantPermissions or joinSdkMeeting can use it.
     */
    private lateinit var callback: MeetingCallback
    /**
     * Holds the AccountInfo from the last successful getAccountInfo call in the login branches of
     * loginOrExecuteMeeting.
     */
    private lateinit var accountInfo: AccountInfo

    override fun getTipsDialogDelegate(): TipsDialogDelegate = McTipsDialogDelegate(this)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent whose action is "<packageName>.intent.action.MeetingInvite" is re-launched
        // through inviteOther with the SDK's current meeting ids. The new instance runs the
        // ACTION_INVITE_OTHER flow, and this one closes without ever reading the params extra.
        if (isBizMeetingInvite()) {
            inviteOther(this, MeetingSdk.currentMeetingId(), MeetingSdk.currentMxMeetingId())
            finish()
            return
        }
        // Every launch other than the invite intent must carry EXTRA_MEETING_PARAMS; a null extra
        // makes this non-null cast throw.
        params = intent.getSerializableExtra(EXTRA_MEETING_PARAMS) as MeetingParams
        MLog.d(params)
        // This is a pure return from the minimized state. It hides the floating window, brings the
        // SDK meeting back to the front and closes, with no permission prompt or login.
        if (params.action == ACTION_MINIMIZED_BACK_MEETING_FROM_H5) {
            FloatService.hideFloat(this)
            MeetingSdk.returnMeeting()
            finish()
            return
        }
        // For every meeting type except TENCENT_VIDEO, check-and-return is resolved here: the
        // activity returns to the meeting only if the SDK reports IN_MEETING, and closes in either
        // case. TENCENT_VIDEO continues into the permission flow, where afterGrantPermissions
        // treats this action like a join and calls requestJoinMeeting.
        if (params.action == ACTION_CEHCK_IN_MEETING_AND_RETURN
                && MeetingTool.getMeetingType() != MeetingType.TENCENT_VIDEO) {
            if (MeetingSdk.currentMeetingStatus() == MeetingSdk.MeetingStatus.IN_MEETING) {
                FloatService.hideFloat(this)
                MeetingSdk.returnMeeting()
            }
            finish()
            return
        }
        // The content is an empty CoordinatorLayout. All visible feedback comes from dialogs,
        // toasts and loading indicators shown over it.
        setContentView(CoordinatorLayout(this))
        // requestEachCombined emits a single Permission for all five requests. Its granted flag is
        // true only when every one of them is granted, and its name joins the permission names as
        // the comment below describes.
        RxPermissions(activity).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.granted) {
                        // 合并后的权限名以 ", " 分隔，找出被永久拒绝的权限引导去设置
                        for (pn in it.name.split(", ")) {
                            if (ContextCompat.checkSelfPermission(activity, pn) == PackageManager.PERMISSION_DENIED
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, pn)) {
                                // Only the first permanently denied permission gets the settings
                                // dialog; the break stops the loop after it.
                                MeetingSdk.context()?.showPermissionSettingDialog(supportFragmentManager, pn)
                                break
                            }
                        }
                    } else if (!RomUtils.checkFloatWindowPermission(this)) {
                        showFloatPermissionDialog()
                    } else if (isMinMeetingWindowRequest()) {
                        showFloatWindow()
                    } else {
                        afterGrantPermissions()
                    }
                }, {
                    // An error in the permission stream is logged, and the activity closes.
                    MLog.e(it)
                    finish()
                })
        MeetingTool.isMeetingActivityShow = true
        // Shared by every SDK join started from joinSdkMeeting. Its outcome either finishes the
        // activity or turns into an error dialog.
        callback = object : MeetingCallback(this@McMeetingActivity, getString(R.string.ne_meeting_join)) {
            override fun onSccess(resultData: Void?) {
                super.onSccess(resultData)
                hideTipsDialog()
                MeetingEvent.success(params.meetingId)
                finish()
            }

            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
                hideTipsDialog()
                // Failures are dispatched by meeting type and result code. BIZ_VIDEO with -6
                // toasts and finishes. BIZ_VIDEO with 9 reports success, then sends an end request
                // without a loading indicator; that request finishes the activity again in its
                // doFinally. ZHUMU_VIDEO reports success for any code. Every other case goes to
                // showError. For example, NE_MEETING with code 9 falls through to showError.
                if (MeetingTool.getMeetingType() == MeetingType.BIZ_VIDEO
                        && resultCode == -6) {
                    toastInMeeting(params.meetingId)
                } else if (MeetingTool.getMeetingType() == MeetingType.BIZ_VIDEO
                        && resultCode == 9) {
                    MeetingEvent.success(params.meetingId)
                    params.meetingId?.let { requestEndMeeting(it, false) }
                    finish()
                } else if (MeetingTool.getMeetingType() == MeetingType.ZHUMU_VIDEO) {
                    MeetingEvent.success(params.meetingId)
                    finish()
                } else {
                    showError(resultCode, resultMsg)
                }
            }

            // Minimizing launches a fresh instance with ACTION_MINIMIZED to show the floating
            // window for this meetingId, and then this instance closes.
            override fun onMinimized() {
                super.onMinimized()
                minimizedMeeting(activity, params.meetingId)
                hideTipsDialog()
                finish()
            }

            override fun onIdle() {
                super.onIdle()
                // The floating window is hidden through the application instance rather than this
                // activity.
                FloatService.hideFloat(ConnectApplication.getInstance())
            }

            override fun endMeeting(meetingId: String?) {
                super.endMeeting(meetingId)
                // A null meetingId skips the server end request; the non-loading request finishes
                // the activity in its doFinally.
                meetingId?.let { requestEndMeeting(it, false) }
            }
        }
    }

    override fun onBackPressed() {
        // Back simply closes; the overridden finish() does the cleanup.
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (canExit) finish()
    }

    override fun finish() {
        // On the invite-intent path params was never assigned, so this guard keeps finish() from
        // touching it.
        if (!isBizMeetingInvite()) {
            hideTipsDialog()
            returnMeetigWhenInviteException()
        }
        super.finish()
    }

    private fun returnMeetigWhenInviteException() {
        // In the invite flow, whatever ends this activity also brings the user back into the SDK
        // meeting they were inviting from.
        if (params.action == ACTION_INVITE_OTHER) {
            MeetingSdk.returnMeeting()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The overlay case is handled before the resultCode check because the permission is
        // re-checked directly instead of trusting the result code from the settings screen. If it
        // is still missing, the flow stops.
        if (requestCode == RomUtils.ALERT_WINDOW_REQUEST_CODE) {
            if (RomUtils.checkFloatWindowPermission(this)) {
                if (isMinMeetingWindowRequest()) {
                    showFloatWindow()
                } else {
                    afterGrantPermissions()
                }
            } else {
                finish()
            }
            return
        }
        // Any other cancelled result, such as backing out of the member picker, ends the flow.
        if (resultCode != Activity.RESULT_OK) {
            finish()
            return
        }
        when (requestCode) {
            REQUEST_SELECT_MEMBER ->
                if (data != null) {
                    // The picker returns parallel lists under "uids", "names" and "groupIds";
                    // missing extras become empty lists so the later index-based pairing still
                    // works.
                    val selectedIds = data.getStringArrayListExtra("uids") ?: arrayListOf()
                    val selectedNames = data.getStringArrayListExtra("names") ?: arrayListOf()
                    val selectedGroupIds = data.getStringArrayListExtra("groupIds") ?: arrayListOf<String>()
                    handleSelectMemberResult(selectedIds, selectedNames, selectedGroupIds)
                }
            REQUEST_SELECT_GROUP_MEMBER -> {
                if (data != null) {
                    // This request code needs nothing beyond closing the activity once data is
                    // returned.
                    finish()
                }
            }
        }
    }

    private fun isBizMeetingInvite(): Boolean {
        // Matches the action built from the app's own package, e.g. package "a.b" gives
        // "a.b.intent.action.MeetingInvite"; a null intent counts as no match.
        return intent != null && intent.action == "${packageName}.intent.action.MeetingInvite"
    }

    private fun isMinMeetingWindowRequest(): Boolean {
        return params.action == ACTION_MINIMIZED
    }

    /**
     * The checks run in order: NE_MEETING app key, BIZ_VIDEO channel id and SDK key, SDK init
     * result, then access token, uid and display name. The first one that fails shows
     * showErrorDialog, whose only button finishes the activity.
     */
    private fun afterGrantPermissions() {//必要权限获取后的处理
        if (MeetingTool.getMeetingType() == MeetingType.NE_MEETING) {
            if (TextUtils.isEmpty(MeetingSdk.context()?.neAppkey())) {
                showErrorDialog(getString(R.string.ne_meeting_error_appkey_empty))
                return
            }
        }
        if (MeetingTool.getMeetingType() == MeetingType.BIZ_VIDEO) {
            if (TextUtils.isEmpty(MeetingSdk.context()?.bizChannelId())) {
                showErrorDialog(getString(R.string.meeting_biz_channel_id_is_empty))
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.bizSdkKey())) {
                showErrorDialog(getString(R.string.meeting_biz_key_is_empty))
                return
            }
        }
        if (!MeetingSdk.initSuccess()) {
            showErrorDialog(MeetingSdk.initErrorMsg())
            return
        }
        // Covers every MeetingSdk.context() read and the type dispatch. Any exception thrown here
        // becomes the generic account-info error dialog.
        try {
            if (TextUtils.isEmpty(MeetingSdk.context()?.accessToken())) {
                showErrorDialog(getString(R.string.ne_meeting_error_access_token_is_null))
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.uid())) {
                showErrorDialog(getString(R.string.ne_meeting_error_uid_is_null))
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.displayName())) {
                showErrorDialog(getString(R.string.ne_meeting_error_name_is_null))
                return
            }
            if (params.checkInMeeting) {//确认是否已经在会议中
                when (MeetingTool.getMeetingType()) {
                    MeetingType.NE_MEETING -> {
                        // For NE_MEETING the SDK decides. onSccess continues to login or execute.
                        // inMeeting returns to that meeting when it matches params.meetingId;
                        // otherwise it toasts and finishes.
                        MeetingSdk.currentMeetingInfo(object : MeetingCallback(this, "") {
                            override fun onSccess(resultData: Void?) {
                                loginOrExecuteMeeting()
                            }

                            override fun inMeeting(meetingId: String?) {
                                if (params.meetingId == meetingId) {
                                    FloatService.hideFloat(context)
                                    MeetingSdk.returnMeeting()
                                    finish()
                                } else {
                                    toastInMeeting(meetingId)
                                }
                            }
                        })
                    }
                    MeetingType.BIZ_VIDEO -> {
                        // BIZ_VIDEO only reaches this check for the create actions, because
                        // startWithParams clears checkInMeeting for BIZ joins and onCreate already
                        // resolved check-and-return. The server's current meeting decides whether
                        // to continue or to offer the end or rejoin dialog.
                        MeetingApi.getClient().currentMeeting()
                                .subscribeOn(AppUtil.chatPool())
                                .doOnSubscribe {
                                    if (!isShowing) {
                                        showLoading(false)
                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // An empty list yields null here, and a null extra counts as
                                    // blank, so the flow continues as if no meeting existed.
                                    val meetingDetail = it.data.firstOrNull()
                                    if (meetingDetail?.extra.isNullOrBlank()) {
                                        loginOrExecuteMeeting()
                                    } else {
                                        // The server's meeting replaces params.meetingId and
                                        // joinUrl, so a later joinSdkMeeting from bizInMeeting
                                        // targets the meeting already in progress.
                                        parseBizStartInfo(meetingDetail?.extra, params)
                                        params.meetingId = meetingDetail?.meetingId
                                        hideTipsDialog()
                                        bizInMeeting()
                                    }
                                }, {
                                    // A failed lookup does not block the user; the flow continues
                                    // to login or execute as if no meeting existed.
                                    MLog.e(it)
                                    loginOrExecuteMeeting()
                                })
                    }
                    MeetingType.ZHUMU_VIDEO -> {
                        loginOrExecuteMeeting()
                    }
                    MeetingType.TENCENT_VIDEO -> {
                        // TENCENT_VIDEO logs in with the app uid as its user id, so both values
                        // are copied from the SDK context before any join or create.
                        params.displayName = MeetingSdk.context()?.displayName()
                        params.tencentUserId = MeetingSdk.context()?.uid()
                        MLog.d("params.action=${params.action}")
                        // These actions join at once through the server join request, with no
                        // existing-meeting check.
                        if (params.action == ACTION_JOIN_MEETING_H5
                                || params.action == ACTION_JOIN_MEETING_ONLINE
                                || params.action == ACTION_JOIN_MEETING_SN
                                || params.action == ACTION_CEHCK_IN_MEETING_AND_RETURN) {
                            requestJoinMeeting()
                        } else if (params.action == ACTION_CREATE_MEETING_H5) {
                            val meetingDetail = MeetingTool.hasExistMeeting()
                            if (meetingDetail != null) {
                                tencentInMeeting(meetingDetail)
                            } else {
                                // For an H5 create, selectUids is replaced by a list holding only
                                // the user's own uid. With selectUser false, that uid alone
                                // becomes the invitee through handleSelectMemberResult; with
                                // selectUser true, it is preselected in the picker.
                                MeetingSdk.context()?.uid()?.let {
                                    params.selectUids = arrayListOf(it)
                                }
                                execute()
                            }
                        } else {
                            val meetingDetail = MeetingTool.hasExistMeeting()
                            if (meetingDetail != null) {
                                tencentInMeeting(meetingDetail)
                            } else {
                                execute()
                            }
                        }
                    }
                    // No branch runs for UNKNOWN.
                    MeetingType.UNKNOWN -> {}
                }
            } else {//忽略是否在会议中的检测
                // Reached when checkInMeeting is false, which startWithParams sets for BIZ_VIDEO
                // joins; invites fetch the meeting detail first, and everything else goes through
                // login or execute.
                if (params.action == ACTION_INVITE_OTHER) {
                    requestMeetingDetail()
                } else {
                    loginOrExecuteMeeting()
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
            showErrorDialog(getString(R.string.ne_meeting_error_account_info))
        }
    }

    private fun tencentInMeeting(meeting: MeetingDetail?) {
        // A null meeting leaves meetingId empty, and choosing end then only closes the activity.
        val meetingId = meeting?.meetingId ?: ""
        params.meetingId = meetingId
        // The rejoin path runs loginOrExecuteMeeting, which for TENCENT_VIDEO logs in with
        // params.tencentUserId, so the user id is set before the dialog is shown.
        params.tencentUserId = MeetingSdk.uid()
        AlertDialog.Builder(this)
                .setTitle(R.string.ne_meeting_warn_tip)
                .setMessage(R.string.meeting_tips_in_meeting)
                .setPositiveButton(R.string.meeting_end_meeting) { _, _ ->
                    if (meetingId.isNotBlank()) {
                        // Only a presider whose uid equals MeetingSdk.uid() may end the meeting.
                        // Other users get a toast and the activity closes.
                        val isHost = meeting?.presiders?.firstOrNull { it?.uid == MeetingSdk.uid() } != null
                        MLog.d("end meeting isHost=$isHost")
                        if (isHost) {
                            requestEndMeeting(meetingId, true)
                        } else {
                            ToastUtils.showShort(this@McMeetingActivity, R.string.meeting_is_not_host)
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
                .setNegativeButton(R.string.meeting_join_meeting) { _, _ ->
                    loginOrExecuteMeeting()
                }
                .setCancelable(true)
                .setOnCancelListener {
                    // Dismissing the dialog by back or by tapping outside closes the flow.
                    it.dismiss()
                    finish()
                }.create().show()
    }

    private fun execute() {
        // The display name is refreshed before every action, since the create and join paths pass
        // params on to the SDK.
        params.displayName = MeetingSdk.context()?.displayName()
        when (params.action) {
            ACTION_CREATE_MEETING_H5 -> {//创建并加入会议
                hideTipsDialog()
                // Create flows hide the loading dialog first, because the Wi-Fi prompt or the
                // member picker takes its place.
                showNetworkTipAndExecute {
                    if (params.selectUser) {
                        memberSelector(13, REQUEST_SELECT_MEMBER)
                    } else {
                        // Skipping the picker passes empty lists, so only params.selectUids,
                        // merged in handleSelectMemberResult, become invitees.
                        handleSelectMemberResult(arrayListOf(), arrayListOf(), arrayListOf())
                    }
                }
            }
            ACTION_JOIN_MEETING_H5, ACTION_JOIN_MEETING_SN, ACTION_JOIN_MEETING_ONLINE -> {//加入会议
                requestJoinMeeting()
            }
            ACTION_CREATE_IN_SINGLE_CHAT, ACTION_CREATE_IN_GROUP_CHAT -> {//单聊或群聊中发起，先选择参会人员
                hideTipsDialog()
                showNetworkTipAndExecute {
                    memberSelector(13, REQUEST_SELECT_MEMBER)
                }
            }
            ACTION_INVITE_OTHER -> {
                requestMeetingDetail()
            }
            else -> {//无效参数
                hideTipsDialog()
                showErrorDialog("Invalid params action")
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loginOrExecuteMeeting() {
        // MeetingSdk.loginSuccess is a shared flag set by the login callbacks below, so after one
        // successful login later launches skip straight to execute or, for TENCENT_VIDEO, to the
        // SDK join.
        if (MeetingSdk.loginSuccess) {
            if (MeetingTool.getMeetingType() == MeetingType.TENCENT_VIDEO) {
                // TENCENT_VIDEO goes straight to the SDK join, because its server create or join
                // request has already run before this point.
                joinSdkMeeting()
            } else {
                execute()
            }
        } else {
            when (MeetingTool.getMeetingType()) {
                MeetingType.TENCENT_VIDEO -> {//腾讯会议
                    loginTencentMeeting()
                }
                MeetingType.ZHUMU_VIDEO -> {//瞩目会议
                    // The fetched account is stored in MeetingSdk and accountInfo before login.
                    // For NE_MEETING login goes through loginMeeting; for any other type it goes
                    // through zhuMuLogin.
                    MeetingApi.getClient()
                            .getAccountInfo()
                            .doOnSubscribe {
                                if (!isShowing) {
                                    showLoading(false)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle<MeetingResult<AccountInfo>>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it.success()) {
                                    MeetingSdk.refreshAccountInfo(it.data)
                                    accountInfo = it.data
                                    if (MeetingTool.getMeetingType() == MeetingType.NE_MEETING) {
                                        loginMeeting(it.data)
                                    } else {
                                        zhuMuLogin(it.data)
                                    }
                                    hideTipsDialog()
                                } else {
                                    hideTipsDialog()
                                    showError(it.code, it.msg)
                                }
                                MLog.i(Gson().toJson(it))
                            }, {
                                hideTipsDialog()
                                MLog.e(it)
                                showErrorDialog(getString(R.string.ne_meeting_error_account_info))
                            })
                }
                MeetingType.NE_MEETING -> {//网易会议
                    MeetingApi.getClient()
                            .getAccountInfo()
                            .doOnSubscribe {
                                if (!isShowing) {
                                    showLoading(false)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle<MeetingResult<AccountInfo>>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it.success()) {
                                    MeetingSdk.refreshAccountInfo(it.data)
                                    accountInfo = it.data
                                    if (MeetingTool.getMeetingType() == MeetingType.NE_MEETING) {
                                        loginMeeting(it.data)
                                    } else {
                                        zhuMuLogin(it.data)
                                    }
                                    hideTipsDialog()
                                } else {
                                    hideTipsDialog()
                                    showError(it.code, it.msg)
                                }
                                MLog.i(Gson().toJson(it))
                            }, {
                                hideTipsDialog()
                                MLog.e(it)
                                showErrorDialog(getString(R.string.ne_meeting_error_account_info))
                            })
                }
                // BIZ_VIDEO needs SDK initialization rather than an account login. Once init
                // succeeds it joins directly with the current params, and an init failure is shown
                // as an error that finishes the activity.
                MeetingType.BIZ_VIDEO -> {//业务会议
                    MeetingSdk.onCreate(object : MeetingCallback(this, "") {
                        override fun onInitSuccess() {
                            super.onInitSuccess()
                            joinSdkMeeting()
                        }

                        override fun onInitFailed(error: String) {
                            super.onInitFailed(error)
                            showErrorDialog(error)
                        }
                    })
                }
                else -> {
                }
            }
        }
    }

    private fun zhuMuLogin(info: AccountInfo) {
        // Login uses the email of the current MucSdk user. A successful login fetches the SDK user
        // info, and only that result calls execute.
        val userInfo = MucSdk.curUserInfo()
        MeetingSdk.loginZhumu(userInfo.email, "ZHUMU_PASSWORD_PLACEHOLDER",
                object : MeetingCallback(context, getString(R.string.ne_meeting_login)) {
                    override fun onSccess(resultData: Void?) {
                        super.onSccess(resultData)
                        MeetingSdk.loginSuccess = true
                        hideTipsDialog()
                        getZhumuUserInfo(info)
                    }

                    override fun onFailed(resultCode: Int, resultMsg: String) {
                        super.onFailed(resultCode, resultMsg)
                        hideTipsDialog()
                        // Failure text is stored as "[code]msg", e.g. code 3 with "timeout"
                        // becomes "[3]timeout", and the same text is shown in the dialog.
                        MeetingSdk.loginErrorMsg = "[$resultCode]$resultMsg"
                        showErrorDialog(MeetingSdk.loginErrorMsg)
                    }
                })
    }

    private fun loginMeeting(info: AccountInfo) {
        // Logs in with the server-issued accountId and accountToken, then continues into execute
        // on success.
        MeetingSdk.login(this, info.accountId, info.accountToken,
                object : MeetingCallback(context, getString(R.string.ne_meeting_login)) {
                    override fun onSccess(resultData: Void?) {
                        super.onSccess(resultData)
                        MeetingSdk.loginSuccess = true
                        hideTipsDialog()
                        execute()
                    }

                    override fun onFailed(resultCode: Int, resultMsg: String) {
                        super.onFailed(resultCode, resultMsg)
                        hideTipsDialog()
                        MeetingSdk.loginErrorMsg = "[$resultCode]$resultMsg"
                        showErrorDialog(MeetingSdk.loginErrorMsg)
                    }
                })
    }

    internal fun getZhumuUserInfo(info: AccountInfo) {
        // Does nothing when accountId is null. Otherwise the result refreshes MeetingSdk's account
        // data and then runs execute.
        info.accountId?.let {
            MeetingApi.getClient().getUserInfo(it)
                    .doOnSubscribe {
                        if (!isShowing) {
                            showLoading(false)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle<MeetingResult<ZMSdkUserInfo>>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.success()) {
                            MeetingSdk.refreshAccountInfo(it.data)
                            hideTipsDialog()
                            execute()
                        } else {
                            hideTipsDialog()
                            showError(it.code, it.msg)
                        }
                        MLog.i(Gson().toJson(it))
                    }, {
                        hideTipsDialog()
                        MLog.e(it)
                        showErrorDialog(getString(R.string.ne_meeting_error_account_info))
                    })
        }
    }

    private fun loginTencentMeeting() {
        // Logs in with params.tencentUserId, which is filled earlier from the SDK uid or from the
        // create response's accountId. Success goes straight to the SDK join.
        MeetingSdk.login(this, params.tencentUserId, "",
                object : MeetingCallback(context, getString(R.string.ne_meeting_login)) {
                    override fun onSccess(resultData: Void?) {
                        super.onSccess(resultData)
                        MeetingSdk.loginSuccess = true
                        hideTipsDialog()
                        joinSdkMeeting()
                    }

                    override fun onFailed(resultCode: Int, resultMsg: String) {
                        super.onFailed(resultCode, resultMsg)
                        hideTipsDialog()
                        MeetingSdk.loginErrorMsg = "[$resultCode]$resultMsg"
                        showErrorDialog(MeetingSdk.loginErrorMsg)
                    }
                })
    }

    private fun joinSdkMeeting() {
        // Hides the floating window and calls MeetingSdk.release() before joining. canExit is set
        // so that returning to this activity after the SDK takes over closes it.
        FloatService.hideFloat(this)
        MeetingSdk.release()
        canExit = true
        if (MeetingTool.getMeetingType() == MeetingType.ZHUMU_VIDEO) {
            joinZhumuMeeting(baseContext, params, callback)
        } else {
            MeetingSdk.join(baseContext, params, callback)
        }
    }

    private fun joinZhumuMeeting(context: Context, meetingParams: MeetingParams,
                                 callback: MeetingCallback) {
        MeetingSdk.join(baseContext, params, callback)
    }

    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    private fun handleSelectMemberResult(selectedIds: ArrayList<String>, selectedNames: ArrayList<String>,
                                         selectedGroupIds: ArrayList<String>) {
        // For the create actions, params.selectUids are merged into the picker result, keeping ids
        // and names index-aligned for requestCreateMeeting. Example: the picker returns ["u2"] and
        // ["Bob"], and selectUids is ["u1","u2"]. Then u1 is appended with its resolved name and
        // u2 is skipped, giving ["u2","u1"].
        if (params.action == ACTION_CREATE_MEETING_H5
                || params.action == ACTION_CREATE_IN_SINGLE_CHAT
                || params.action == ACTION_CREATE_IN_GROUP_CHAT) {//创建会议
            params.selectUids?.let {
                for (s in it) {
                    if (!selectedIds.contains(s)) {
                        selectedIds.add(s)
                        try {
                            val mcOrg = Organization.getInstance(this)
                            // The name comes from the organization's show name, then from the
                            // user's name, and finally from the uid itself. Any exception during
                            // lookup, such as an empty result or a failed cast, also falls back to
                            // the uid.
                            val ouser = mcOrg.getUsersByIds(s)[0] as OrganizationUser
                            if (!TextUtils.isEmpty(ouser.name)) {
                                val showName = OrgUtils.getShowName(ouser)
                                if (showName != null && showName.isNotEmpty()) {
                                    selectedNames.add(showName.toString())
                                } else {
                                    selectedNames.add(ouser.name)
                                }
                            } else {
                                selectedNames.add(s)
                            }
                        } catch (throwable: Exception) {
                            selectedNames.add(s)
                        }
                    }
                }
            }
            requestCreateMeeting(selectedIds, selectedNames, selectedGroupIds)
        } else if (params.action == ACTION_INVITE_OTHER) {//邀请会议
            // Invites pass the picker's lists on unchanged; group ids are expanded inside
            // requestInviteMeeting.
            requestInviteMeeting(selectedIds, selectedNames, selectedGroupIds)
        }
    }

    private fun showFloatWindow() {
        // Shows the floating window for params.meetingId and then closes; the SDK meeting itself
        // is untouched.
        FloatService.showFloat(this, params.meetingId, true)
        finish()
    }

    private fun showFloatPermissionDialog() {
        val title = getString(R.string.p_appbrand_request_float_window_permission_title)
        // The dialog cannot be cancelled, so leaving it means opening settings; onActivityResult
        // then re-checks the permission.
        val description = getString(R.string.p_appbrand_request_float_window_permission_description,
                getString(R.string.connect))
        val ok = getString(R.string.p_appbrand_request_float_window_permission_granted)
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(ok) { dialog, _ ->
                    RomUtils.applyPermission(this)
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
    }

    internal fun memberSelector(actionType: Int, requestCode: Int) {
        // Starts the picker through the implicit action "<packageName>.ChooseActivity". Its result
        // comes back in onActivityResult under requestCode.
        val intent = Intent("${packageName}.ChooseActivity")
        intent.putExtra("actionType", actionType)
        intent.putExtra("canChooseGroup", false)
        intent.putExtra("isSingle", false)
        intent.putExtra("mimSelectedCount", 1)
        intent.putExtra("forceMulti", true)
        intent.putExtra("cancelAble", false)
        intent.putExtra("canChooseOwn", false)
        intent.putExtra("title", getString(R.string.ne_meeting_select_create_meeting))
        if (params.action == ACTION_CREATE_IN_SINGLE_CHAT) {
            intent.putExtra("singleChat", true)
        }
        // Preselects params.selectUids, e.g. [u2, u1] for a single chat with u2.
        params.selectUids?.let { intent.putExtra("selectedItems", it.toTypedArray()) }
        // The "sid" extra is added only when startEntiy has a groupId, which createInGroupChat
        // sets and createInSingleChat does not.
        params.startEntiy?.let { it.groupId?.let { sid -> intent.putExtra("sid", sid) } }
        startActivityForResult(intent, requestCode)
    }

    @SuppressLint("CheckResult")
    private fun requestCreateMeeting(selectedIds: ArrayList<String>, selectedNames: ArrayList<String>,
                                     selectedGroupIds: ArrayList<String>) {
        // Because subscribeOn(Schedulers.io()) is set on the chain, the request is built on an I/O
        // thread. The ids and names lists must have the same length, since the names are read by
        // the ids' indices.
        Observable.fromCallable {
            val request = MeetingCreateRequest()
            request.setAvMemberCountForceChanged(false)
            request.setAvMemberCountRestricted(false)
            request.setMeetingType(MeetingCreateRequest.MEETING_TYPE_MIDEA)
            request.setPassword("")
            request.setRecord(true)
            request.setRecordCallBack(true)
            // The initial member count is taken before the creator is appended below, so it counts
            // only the selected members.
            request.setInitialMemberCount(selectedIds.size)
            // The subject is the selected names joined by commas plus a fixed suffix. For example,
            // ["Ann","Bob"] gives "Ann,Bob" followed by the suffix.
            request.setSubject("${selectedNames.joinToString(separator = ",")}的会议")
            val invitations = arrayListOf<MeetingMember>()
            for (i in selectedIds.indices) {
                val meetingMember = MeetingMember()
                meetingMember.accountId = selectedIds[i]
                meetingMember.name = selectedNames[i]
                invitations.add(meetingMember)
            }
            //加入创建的人员
            val uid = MeetingSdk.uid()
            // The creator is added with no name, and only when the picker or selectUids did not
            // already include them.
            if (uid != null && !selectedIds.contains(uid)) {
                val meetingMember = MeetingMember()
                meetingMember.accountId = uid
                invitations.add(meetingMember)
            }
            request.setInvites(invitations)
            request
        }.doOnSubscribe { showLoading(false) }
                .flatMap {
                    val api = MeetingApi.getClient()
                    api.create(it)
                }
                .compose(bindToLifecycle<MeetingResult<MeetingDetail>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.success()) {
                        // The created meeting's ids, password and join URL are copied into params
                        // before the SDK join. TENCENT_VIDEO also takes its user id from the
                        // response and logs in first.
                        params.mxMeetingId = it.data.id
                        params.meetingId = it.data.meetingId
                        params.password = it.data.password
                        parseBizStartInfo(it.data.extra, params)
                        if (MeetingTool.getMeetingType() == MeetingType.TENCENT_VIDEO) {
                            params.tencentUserId = it.data.accountId
                            loginOrExecuteMeeting()
                        } else {
                            joinSdkMeeting()
                        }
                    } else {
                        hideTipsDialog()
                        // Result code 80005 leads to the in-meeting toast instead of an error
                        // dialog.
                        if (it.code == 80005) {
                            toastInMeeting(null)
                        } else {
                            showError(it.code, it.msg)
                        }
                    }
                    // The online meeting list is refreshed after every server answer, whether it
                    // succeeded or failed.
                    MeetingTool.refreshOnlineMeeting()
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    @SuppressLint("CheckResult")
    private fun requestJoinMeeting() {
        // Joins by params.meetingId. The server result decides only mxMeetingId and the host join
        // URL; the SDK join runs afterwards either way.
        val request = MeetingJoinRequest()
        request.setMeetingId(params.meetingId)
        val api = MeetingApi.getClient()
        api.join(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    if (!isShowing) {
                        showLoading(false)
                    }
                }
                .doFinally {
                    // canExit is set whether the request succeeds or fails, so a later onResume
                    // closes the activity.
                    canExit = true
                    hideTipsDialog()
                    MeetingTool.refreshOnlineMeeting()
                }
                .compose(bindToLifecycle<MeetingResult<MeetingDetail>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    requestJoinSuccess(it)
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    internal fun requestJoinSuccess(result: MeetingResult<MeetingDetail>) {
        // Even when result.success() is false, the method goes on to the SDK join with the params
        // it already has.
        if (result.success()) {
            params.mxMeetingId = result.data.id
            // The start URL is parsed only when the current user is a presider, so non-hosts keep
            // any joinUrl they already had.
            if (result.data.presiders?.firstOrNull { it?.uid == MeetingSdk.uid() } != null) {
                parseBizStartInfo(result.data.extra, params)
            }
        }
        if (MeetingTool.getMeetingType() == MeetingType.TENCENT_VIDEO) {
            loginOrExecuteMeeting()
        } else {
            joinSdkMeeting()
        }
    }

    private fun requestEndMeeting(meetingId: String, loading: Boolean) {
        // Both variants finish the activity in doFinally, so the flow ends whether the end request
        // succeeds or fails; errors are only logged. Only the loading variant shows a spinner and
        // the "meeting ended" toast.
        val request = MeetingEndRequest()
        request.setMeetingId(meetingId)
        if (loading) {
            MeetingApi.getClient().end(request)
                    .doOnSubscribe {
                        showLoading(false)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { finish() }
                    .subscribe({
                        MLog.d("End meeting success meetingId = $meetingId")
                        MeetingTool.refreshOnlineMeeting()
                        hideTipsDialog()
                        ToastUtils.showShort(context, R.string.meeting_meeting_ended)
                    }, {
                        MLog.e(it)
                    })
        } else {
            MeetingApi.getClient().end(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { finish() }
                    .subscribe({
                        MLog.d("End meeting success meetingId = $meetingId")
                        MeetingTool.refreshOnlineMeeting()
                    }, {
                        MLog.e(it)
                    })
        }
    }

    private fun bizInMeeting() {
        // Uses params.meetingId and joinUrl set from the server's current meeting. Join calls the
        // SDK directly, end needs a non-blank id, and cancel closes.
        AlertDialog.Builder(this)
                .setTitle(R.string.ne_meeting_warn_tip)
                .setMessage(R.string.meeting_tips_in_meeting)
                .setPositiveButton(R.string.meeting_end_meeting) { _, _ ->
                    if (!params.meetingId.isNullOrBlank()) {
                        requestEndMeeting(params.meetingId!!, true)
                    } else {
                        finish()
                    }
                }
                .setNegativeButton(R.string.meeting_join_meeting) { _, _ ->
                    joinSdkMeeting()
                }
                .setCancelable(true)
                .setOnCancelListener {
                    it.dismiss()
                    finish()
                }.create().show()
    }

    @SuppressLint("CheckResult")
    internal fun toastInMeeting(meetingId: String?) {
        // Shows the in-meeting toast and closes. The meetingId argument does not change the
        // message.
        ToastUtils.showShort(this, R.string.meeting_tips_in_meeting)
        finish()
    }

    @SuppressLint("CheckResult")
    private fun requestMeetingDetail() {
        // Needs params.mxMeetingId, which inviteOther supplies; a null value throws before the
        // request starts.
        MeetingApi.getClient().detail(params.mxMeetingId!!)
                .doOnSubscribe {
                    isShowing
                }
                .compose(bindToLifecycle<MeetingResult<MeetingDetail>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.success()) {
                        // The subject and the ids are copied before the state decides the next
                        // step. State 1 takes the join path, state 2 shows the ended message, and
                        // any other state consults the SDK.
                        params.mxMeetingId = it.data.id
                        params.meetingName = it.data.subject
                        when {
                            it.data.state == 1 -> {
                                params.meetingId = it.data.meetingId
                                parseBizStartInfo(it.data.extra, params)
                                if (MeetingTool.getMeetingType() == MeetingType.TENCENT_VIDEO) {
                                    requestJoinMeeting()
                                } else {
                                    loginOrExecuteMeeting()
                                }
                            }
                            it.data.state == 2 -> {
                                hideTipsDialog()
                                showErrorDialog("会议已结束")
                                MeetingTool.refreshOnlineMeeting()
                            }
                            else -> {
                                // For the remaining states the SDK's current meeting is checked.
                                // If it matches, login or execute continues. Otherwise the SDK
                                // joins with fresh params that carry only meetingId and password,
                                // and a join failure with code 8 shows the ended message.
                                it.data.meetingId?.let { meetingId ->
                                    object : MeetingCallback(this@McMeetingActivity,
                                            getString(R.string.ne_meeting_join)) {
                                        override fun onSccess(resultData: Void?) {
                                            super.onSccess(resultData)
                                            hideTipsDialog()
                                            parseBizStartInfo(it.data.extra, params)
                                            loginOrExecuteMeeting()
                                            params.meetingId = it.data.meetingId
                                        }

                                        override fun onFailed(resultCode: Int, resultMsg: String) {
                                            super.onFailed(resultCode, resultMsg)
                                            hideTipsDialog()
                                            if (resultCode == 8) {
                                                hideTipsDialog()
                                                showErrorDialog("会议已结束")
                                                MeetingTool.refreshOnlineMeeting()
                                            } else {
                                                showError(resultCode, resultMsg)
                                            }
                                        }
                                    }.let { callback ->
                                        MeetingSdk.currentMeetingInfo(object : MeetingCallback(this, "") {

                                            override fun onSccess(resultData: Void?) {}

                                            override fun inMeeting(currentMeetingId: String?) {
                                                if (meetingId == currentMeetingId) {
                                                    loginOrExecuteMeeting()
                                                } else {
                                                    MeetingSdk.join(this@McMeetingActivity, MeetingParams().apply {
                                                        this.meetingId = meetingId
                                                        password = it.data.password
                                                    }, callback)
                                                }
                                            }

                                        })
                                    }
                                } ?: {
                                    // This lambda follows the elvis operator and the trailing ()
                                    // invokes it at once, so a null meetingId shows the ended
                                    // message.
                                    hideTipsDialog()
                                    showErrorDialog("会议已结束")
                                    MeetingTool.refreshOnlineMeeting()
                                }()
                            }
                        }
                    } else {
                        hideTipsDialog()
                        showError(it.code, it.msg)
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    @SuppressLint("CheckResult")
    private fun requestInviteMeeting(selectedIds: ArrayList<String>, selectedNames: ArrayList<String>,
                                     selectedGroupIds: ArrayList<String>) {
        Observable.fromCallable {
            // Runs on the I/O thread. Picker members are paired by index, and each selected group
            // is expanded into its members, with account as id and nick_in_team as name, using
            // local and then remote data.
            val memberList = arrayListOf<MeetingMember>()
            for (i in selectedIds.indices) {
                val meetingMember = MeetingMember()
                meetingMember.accountId = selectedIds[i]
                meetingMember.name = selectedNames[i]
                memberList.add(meetingMember)
            }
            for (gid in selectedGroupIds) {
                val infos = GroupManager.get().getMembers(gid, DataFetchType.LOCAL_REMOTE)
                for (i in infos) {
                    val item = MeetingMember()
                    item.accountId = i.account
                    item.name = i.nick_in_team
                    memberList.add(item)
                }
            }
            memberList
        }.doOnSubscribe {
            if (!isShowing) {
                showLoading(false)
            }
        }.doOnNext {
            // With no members, the thrown exception sends the chain to the error handler, which
            // shows the server error dialog with code 1000.
            if (it.isEmpty()) {
                throw NullPointerException("empty member")
            }
        }.flatMap {
            val request = MeetingInviteRequest()
            request.setMembers(it)
            request.setMeetingId(params.meetingId)
            MeetingApi.getClient().invite(request)
        }
                .compose(bindToLifecycle<MeetingResult<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The SDK meeting is brought back in front whether the invite succeeds or
                    // fails.
                    MeetingSdk.returnMeeting()
                }
                .subscribe({
                    if (it.success()) {
                        ToastUtils.showShort(this@McMeetingActivity, R.string.ne_meeting_invite_success)
                        finish()
                    } else {
                        hideTipsDialog()
                        showError(it.code, it.msg)
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    private fun parseBizStartInfo(extra: String?, params: MeetingParams) {
        // extra is JSON for BizStartInfo. The first non-blank URL wins, in this order:
        // protocolHostStartUrl, hostStartUrl, protocolJoinUrl, joinUrl. If all are blank,
        // params.joinUrl keeps its previous value. Example: if both host URLs are blank and
        // protocolJoinUrl is "x", joinUrl becomes "x".
        if (!extra.isNullOrBlank()) {
            val info = Gson().fromJson<BizStartInfo>(extra, BizStartInfo::class.java)
            if (!info.protocolHostStartUrl.isNullOrBlank()) {
                params.joinUrl = info.protocolHostStartUrl
            } else if (!info.hostStartUrl.isNullOrBlank()) {
                params.joinUrl = info.hostStartUrl
            } else if (!info.protocolJoinUrl.isNullOrBlank()) {
                params.joinUrl = info.protocolJoinUrl
            } else if (!info.joinUrl.isNullOrBlank()) {
                params.joinUrl = info.joinUrl
            }
        }
    }

    private fun showErrorDialog(error: String?) {
        // runOnUiThread lets callers use this from any thread. The dialog cannot be cancelled and
        // its only button finishes, so every error shown here ends the flow.
        runOnUiThread {
            AlertDialog.Builder(this)
                    .setTitle(R.string.ne_meeting_warn_tip)
                    .setMessage(error)
                    .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                    .setCancelable(false)
                    .show()
        }
    }

    @SuppressLint("CheckResult")
    internal fun showError(code: Int?, msg: String?) {
        // The H5 create and join actions report errors through MeetingEvent instead of a dialog; a
        // null code is sent as 0.
        if (params.action == ACTION_CREATE_MEETING_H5
                || params.action == ACTION_JOIN_MEETING_H5) {
            MeetingEvent.error(code ?: 0, wrapErrorMsg(code, msg))
            finish()
            return
        }
        if (params.action == ACTION_JOIN_MEETING_ONLINE) {
            MeetingTool.refreshOnlineMeeting()
        }
        // Moves to the main thread before showing the dialog; the dialog text comes from
        // wrapErrorMsg.
        Observable.just("[$code]$msg").observeOn(AndroidSchedulers.mainThread())
                .subscribe { showErrorDialog(wrapErrorMsg(code, msg)) }
    }

    private fun wrapErrorMsg(code: Int?, msg: String?): String? {
        // Rewriting applies only when params.wrapErrorMsg is set, which only joinMeetingH5 does,
        // and the code is non-null. Codes 80007 and 2000 become the "meeting ended" text, and 2000
        // also syncs the meeting status. For example, code 5 returns msg unchanged.
        if (!params.wrapErrorMsg || code == null) {
            return msg
        }
        if (code == 80007 || code == 2000) {
            if (code == 2000) {
                MeetingTool.syncMeetingStatus(params.meetingId)
            }
            return getString(R.string.meeting_meeting_ended)
        }
        return msg
    }

    internal fun showNetworkTipAndExecute(function: () -> Unit) {
        // startWithParams sets checkWifiConnected on every launch, so off Wi-Fi the user must
        // confirm first. Cancelling or closing the dialog finishes the activity.
        if (params.checkWifiConnected && !NetworkUtils.isWifiConnected(this)) {
            val fragment = TipsDialogFragment.newInstance(
                    getString(R.string.ne_meeting_create_network_tip),
                    getString(android.R.string.ok), getString(android.R.string.cancel))
            fragment.setOnPositiveClickListener { _, _ -> function.invoke() }
            fragment.setOnNegativeClickListener { _, _ -> finish() }
            fragment.setOnCloseListener { finish() }
            fragment.show(supportFragmentManager)
        } else {
            function.invoke()
        }
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    override fun hasActionbar(): Boolean {
        return false
    }

    override fun showLoading() {
        showLoading(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with isMeetingActivityShow = true in onCreate.
        MeetingTool.isMeetingActivityShow = false
    }

    companion object {
        /**
         * These are the values of MeetingParams.action. They travel inside the serialized params
         * extra, and every branch in this class compares against them.
         */
        const val ACTION_CREATE_MEETING_H5 = 1
        const val ACTION_JOIN_MEETING_H5 = 2
        const val ACTION_JOIN_MEETING_SN = 3
        const val ACTION_JOIN_MEETING_ONLINE = 10
        const val ACTION_CREATE_IN_SINGLE_CHAT = 4
        const val ACTION_CREATE_IN_GROUP_CHAT = 5
        const val ACTION_INVITE_OTHER = 6
        const val ACTION_MINIMIZED = 7
        const val ACTION_MINIMIZED_BACK_MEETING_FROM_H5 = 8
        const val ACTION_CEHCK_IN_MEETING_AND_RETURN = 9

        /**
         * Key for the serialized MeetingParams that onCreate reads back.
         */
        const val EXTRA_MEETING_PARAMS = "extra_meeting_params"

        /**
         * Request codes for the member picker, handled in onActivityResult.
         */
        const val REQUEST_SELECT_MEMBER = 300
        const val REQUEST_SELECT_GROUP_MEMBER = 301

        @SuppressLint("CheckResult")
        private fun startActivity(context: Context, intent: Intent) {
            // The start runs in doFinally after the empty stream completes on the main thread, so
            // callers on any thread end up starting the activity from the main thread. A context
            // that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
            Observable.empty<Any>()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                    .subscribe()
        }

        /**
         * Synchronized on the companion object, so concurrent builder calls run one at a time; the
         * start itself is still posted to the main thread.
         */
        @Synchronized
        @JvmStatic
        fun createMeetingH5(context: Context?, noAudio: Boolean, noVideo: Boolean,
                            selectUser: Boolean) {
            val params = MeetingParams()
            params.action = ACTION_CREATE_MEETING_H5
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.selectUser = selectUser
            startWithParams(context, params)
        }

        @Synchronized
        @JvmStatic
        fun inviteOther(context: Context?, meetingId: String?, mxMeetingId: String?) {
            val params = MeetingParams()
            params.action = ACTION_INVITE_OTHER
            params.meetingId = meetingId
            params.mxMeetingId = mxMeetingId
            startWithParams(context, params)
        }

        @Synchronized
        @JvmStatic
        fun joinMeetingH5(context: Context?, meetingId: String?, password: String?,
                          noAudio: Boolean, noVideo: Boolean, wrapErrorMsg: Boolean) {
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_H5
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            params.wrapErrorMsg = wrapErrorMsg
            startWithParams(context, params)
        }

        @Synchronized
        @JvmStatic
        fun joinMeetingSn(context: Context?, meetingId: String?, password: String?,
                          noAudio: Boolean, noVideo: Boolean, mxMeetingId: String?) {
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_SN
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            params.mxMeetingId = mxMeetingId
            startWithParams(context, params)
        }

        @Synchronized
        @JvmStatic
        fun joinMeetingOnline(context: Context?, meetingId: String?, password: String?,
                              noAudio: Boolean, noVideo: Boolean) {
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_ONLINE
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            startWithParams(context, params)
        }

        @Synchronized
        @JvmStatic
        fun createInSingleChat(context: Context?, sid: String?, toUid: String?) {
            val params = MeetingParams()
            params.action = ACTION_CREATE_IN_SINGLE_CHAT
            params.startEntiy = MeetingParams.StartEntity()
            params.startEntiy?.sid = sid
            toUid?.let {
                params.startEntiy?.toUid = it
                params.selectUids = arrayListOf(it)
            }
            MeetingSdk.context()?.uid()?.let { params.selectUids?.add(it) }
            startWithParams(context, params)
        }

        @Synchronized
        @JvmStatic
        fun createInGroupChat(context: Context?, groupId: String?) {
            val params = MeetingParams()
            params.action = ACTION_CREATE_IN_GROUP_CHAT
            params.startEntiy = MeetingParams.StartEntity()
            params.startEntiy?.sid = groupId
            params.startEntiy?.groupId = groupId
            params.selectUids = arrayListOf()
            MeetingSdk.context()?.uid()?.let { params.selectUids?.add(it) }
            startWithParams(context, params)
        }


        @JvmStatic
        fun minimizedMeeting(context: Context?, meetingId: String?) {
            val params = MeetingParams()
            params.action = ACTION_MINIMIZED
            params.meetingId = meetingId
            startWithParams(context, params)
        }

        private fun startWithParams(context: Context?, params: MeetingParams) {
            // A null context makes this a no-op.
            context?.let { ctx ->
                val intent = Intent(ctx, McMeetingActivity::class.java)
                // BIZ_VIDEO joins skip the in-meeting check. Every other action except invite,
                // minimized and return-from-H5 gets checkInMeeting = true, and those three keep
                // the MeetingParams value. For example, a BIZ_VIDEO joinMeetingSn gets
                // checkInMeeting false and needThrottle true.
                if (MeetingTool.getMeetingType() == MeetingType.BIZ_VIDEO &&
                        (params.action == ACTION_JOIN_MEETING_H5 || params.action == ACTION_JOIN_MEETING_ONLINE
                                || params.action == ACTION_JOIN_MEETING_SN)) {//业务会议加入时不检测是否已经在会议中
                    params.checkInMeeting = false
                } else if (params.action != ACTION_INVITE_OTHER
                        && params.action != ACTION_MINIMIZED
                        && params.action != ACTION_MINIMIZED_BACK_MEETING_FROM_H5) {
                    params.checkInMeeting = true
                }
                params.checkWifiConnected = true
                // Create and join launches are marked for throttling and handed to
                // MeetingTool.addCreatedOrJoinedRequest instead of being started at once.
                if (params.action == ACTION_JOIN_MEETING_H5
                        || params.action == ACTION_CREATE_MEETING_H5
                        || params.action == ACTION_JOIN_MEETING_ONLINE
                        || params.action == ACTION_JOIN_MEETING_SN
                        || params.action == ACTION_CREATE_IN_SINGLE_CHAT
                        || params.action == ACTION_CREATE_IN_GROUP_CHAT) {
                    params.needThrottle = true
                }
                intent.putExtra(EXTRA_MEETING_PARAMS, params)
                if (params.needThrottle) {
                    MeetingTool.addCreatedOrJoinedRequest {
                        startActivity(ctx, intent)
                    }
                } else {
                    startActivity(ctx, intent)
                }
            }
        }

        fun returnMeetingH5(context: Context?, meetingId: String?) {
            // onCreate handles this action before any permission request by bringing the SDK
            // meeting back.
            val params = MeetingParams()
            params.action = ACTION_MINIMIZED_BACK_MEETING_FROM_H5
            params.meetingId = meetingId
            startWithParams(context, params)
        }

        fun checkAndReturnMeeting(context: Context?, meetingId: String) {
            // 会议页或启动页不在栈中时才重新打开会议页
            if (null == ActivityStack.getActivityList().firstOrNull {
                        val clsName = it.javaClass.name
                        clsName == McMeetingActivity::class.java.name
                                || clsName == McLaunchActivity::class.java.name
                    }) {
                // Check-and-return is resolved in onCreate for every type except TENCENT_VIDEO,
                // which goes through the server join request instead.
                val params = MeetingParams()
                params.action = ACTION_CEHCK_IN_MEETING_AND_RETURN
                params.meetingId = meetingId
                startWithParams(context, params)
            }
        }
    }
}
