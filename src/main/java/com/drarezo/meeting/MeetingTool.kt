/*
 * Coordinates the app's meeting features from one singleton. It keeps the list of meetings the
 * user has started, reloads it from the meeting REST client, and announces each reload over
 * EventBus so list adapters can redraw. initTool must run first: in the main process it registers
 * for EventBus, starts the floating service, and ties IM meeting notices and successful logins to
 * refreshOnlineMeeting. Reloads share the isGettingMeetingList flag, so overlapping triggers
 * collapse into the fetch already in flight. Other helpers handle to-do items from the service
 * inbox (joining a meeting carried in the extras JSON and marking the push read), copy an item's
 * text, build a member list, and end or sync a meeting.
 */
package com.drarezo.meeting

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityStack
import com.drarezo.im.api.manager.GroupManager
import com.google.gson.Gson
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MeetingListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.meeting.callback.RequestCallback
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.SnMeetingInfo
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingSyncStatusRequest
import com.drarezo.meeting.ui.FloatService
import com.drarezo.meeting.ui.McMeetingActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.adapter.OnlineMeetingAdapter
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.ConnectApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.type.ProcessType
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.event.ServiceMessageChangeEvent
import com.branoro.serviceno.event.ServiceOpenContentEvent
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.utils.AppUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Because this is a Kotlin object, every field below is process-wide state. Outside the main
 * process, initTool only assigns meetingType, and the listeners and the request subscription are
 * never set up.
 */
object MeetingTool {
    /**
     * This field is lateinit, so getMeetingType throws if it is called before initTool has
     * assigned it.
     */
    private lateinit var meetingType: MeetingType

    @JvmStatic
    fun initTool() {
        // This is assigned before the process check, so getMeetingType works in any process where
        // initTool has run.
        meetingType = meetingType()
        if (AppUtil.getProcess(ConnectApplication.getInstance()) == ProcessType.MAIN) {
            MLog.i("Meeting type : ${meetingType.name}")
            // Calling initTool a second time in the main process makes this call throw, because
            // EventBus rejects a subscriber that is already registered. Registration routes
            // ServiceOpenContentEvent and OnlineMeetingRefreshEvent to the two onEvent methods.
            EventBus.getDefault().register(this)
            FloatService.start(ConnectApplication.getInstance())
            ConnectApplication.getInstance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
            // Start and end notices both trigger the same full reload of the started-meeting list.
            // The notice content itself is not used to patch the list.
            MIMClient
                    .listener(object : MeetingListener {
                        override fun end(notice: IMMessage) {
                            //会议结束
                            MLog.d("meeting end")
                            refreshOnlineMeeting()
                        }

                        override fun start(notice: IMMessage) {
                            //会议开始
                            MLog.d("meeting start")
                            refreshOnlineMeeting()
                        }
                    })
                    .register()

            //等登录之后刷新
            MLog.e("Thread ${AppUtil.getProcess(ConnectApplication.getInstance())} ${Thread.currentThread().name}")
            // Each successful login reloads the list, so a session that begins after initTool
            // still gets its meetings. Logout and login failure leave onlineList as it is.
            MucSdk.regAuthCallback(object : MucAuthListener {
                override fun onLogout() {

                }

                override fun onLoginSuccess(loginInfo: LoginInfo?) {
                    MLog.d("onLoginSuccess: refreshOnlineMeeting")
                    refreshOnlineMeeting()
                }

                override fun onLoginFail(error: Throwable?) {
                }
            }, null)

            // This drains addCreatedOrJoinedRequest. In each 500 ms window, only the first
            // callback and the latest one run, on the main thread; emitLast=true keeps the final
            // one when the stream pauses. Example: callbacks A, B and C posted 100 ms apart run A
            // at once and C when the window closes, and B is dropped.
            requestSubject.throttleLatest(500, TimeUnit.MILLISECONDS, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { it.onResult() }
        }
    }

    /**
     * This always yields one fixed type, which initTool stores in meetingType.
     */
    private fun meetingType(): MeetingType {
        return MeetingType.TENCENT_VIDEO
    }

    fun getMeetingType(): MeetingType = meetingType

    /**
     * This forwards to MeetingSdk. getMeetingListAndGoH5 instead initialises the SDK itself from
     * the current login.
     */
    fun initMeetingSdk(uid: String, accessToken: String, name: String) {
        MeetingSdk.initMeetingSdk(uid, accessToken, name)
    }

    /**
     * The flag is set in doOnSubscribe and cleared in doFinally of both fetches. While it is true,
     * refreshOnlineMeeting returns at once and getMeetingListAndGoH5 opens the page without
     * fetching.
     */
    @Volatile
    var isGettingMeetingList = false
    /**
     * This list is replaced wholesale on each successful fetch, inside a subscriber that runs on
     * the main thread.
     */
    @JvmField
    var onlineList = mutableListOf<MeetingDetail>()
    /**
     * This object only reads and clears this list; showOnlineStatus compares it against
     * onlineList.
     */
    @JvmField
    var closeList = mutableListOf<MeetingDetail>()
    var isMeetingActivityShow = false
    var isMeetingFloatShow = false
    @JvmStatic
    fun getExistMeetingList(): Int {
        return onlineList.size
    }

    @JvmStatic
    fun hasExistMeeting(): MeetingDetail? {
        return null
    }

    @JvmStatic
    fun hasExistMeeting(meetingList: List<MeetingDetail>?): MeetingDetail? {
        return null
    }

    @JvmStatic
    fun canCreateMeeting(): Boolean {
        val detail = hasExistMeeting()
        if (detail != null) {
            showInMeetingDialog(detail)
            return false
        }
        return true
    }

    //是否正在av通话
    @JvmStatic
    fun isAvChatting(showTip: Boolean): Boolean {
        return false
    }

    @JvmStatic
    fun refreshOnlineMeeting() {
        // A call made while another fetch runs is dropped; the result of the running fetch stands
        // in for it.
        if (isGettingMeetingList) {
            return
        }
        MeetingApi.getClient()
                .userStartedMeeting()
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isGettingMeetingList = true }
                .doFinally {
                    isGettingMeetingList = false
                    MLog.i("McMeeting refreshOnlineMeeting onlineList size: ${onlineList.size}")
                    refreshOnlineAdapter()
                }
                .subscribe({ result ->
                    if (result.success()) {
                        onlineList.clear()
                        result.data?.let {
                            if (it.isNotEmpty()) {
                                it.forEach {
                                    onlineList.add(it)
                                }
                            }
                        }
                    }
                }, { MLog.e(it) })
    }

    @JvmStatic
    fun getMeetingApi(): MeetingApi {
        return MeetingApi.getClient()
    }

    @JvmField
    var requestSubject = PublishSubject.create<RequestCallback>().toSerialized()
    fun addCreatedOrJoinedRequest(callback: RequestCallback) {
        requestSubject.onNext(callback)
    }


    /**
     * On success this shows a toast and reloads the started list, so the ended meeting drops out
     * of onlineList. Errors are only logged and show no toast.
     */
    private fun requestEndMeeting(meetingId: String, context: Context) {
        val request = MeetingEndRequest()
        request.meetingId = meetingId
        MeetingApi
                .getClient()
                .end(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.d("End meeting success meetingId = $meetingId")
                    ToastUtils.showShort(context, R.string.meeting_meeting_ended)
                    MeetingTool.refreshOnlineMeeting()
                }, { MLog.e(it) })
    }

    @JvmStatic
    fun showInMeetingDialog(meeting: MeetingDetail?) {
        // A null meeting or a null id becomes the empty string, which the check below turns into
        // an early return.
        val meetingId = meeting?.meetingId ?: ""

        if (TextUtils.isEmpty(meetingId)) {
            return
        }
        // The dialog uses the top activity as its context; if the stack has no activity, nothing
        // is shown.
        val context = ActivityStack.getTopActivity()
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.ne_meeting_warn_tip)
                    .setMessage(R.string.meeting_tips_in_meeting)
                    .setPositiveButton(R.string.meeting_end_meeting) { _, _ ->
                        if (!meetingId.isBlank()) {
                            // The user counts as host only if some presider's uid equals
                            // MeetingSdk.uid(), and only a host sends the end request.
                            val isHost = meeting?.presiders?.firstOrNull { it?.uid == MeetingSdk.uid() } != null
                            MLog.d("end meeting isHost=$isHost")
                            if (isHost) {
                                requestEndMeeting(meetingId, it)
                            } else {
                                ToastUtils.showShort(it, R.string.meeting_is_not_host)
                            }
                        }
                    }
                    .setNegativeButton(R.string.meeting_join_meeting) { _, _ -> McMeetingActivity.checkAndReturnMeeting(it, meetingId) }
                    .setCancelable(true)
                    .setOnCancelListener { dialog -> dialog.dismiss() }
                    .create()
                    .show()
        }
    }

    @JvmStatic
    fun showOnlineStatus(): Boolean {
        if (onlineList.isEmpty()) {
            closeList.clear()
            return false
        } else {
            if (closeList.size >= onlineList.size) {
                onlineList.forEach {
                    if (closeList.indexOf(it) == -1) {
                        closeList.clear()
                        return onlineList.isNotEmpty()
                    }
                }
                return false
            } else {
                closeList.clear()
                return onlineList.isNotEmpty()
            }
        }
    }

    @JvmField
    var fromPush: Boolean = false
    @JvmStatic
    fun showWirelessScreen() {
        MeetingSdk.showWirelessScreen()
    }

    @JvmStatic
    fun refreshOnlineAdapter() {
        // The posted event carries no data, so subscribers must read onlineList themselves.
        EventBus.getDefault().post(OnlineMeetingAdapter.Companion.OnlineMeetingEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceOpenContentEvent) {
        // While a meeting is active, the tapped content is not opened. If the meeting is
        // full-screen, the float is hidden and the meeting is resumed; if it is minimized, only a
        // toast appears. Any other status handles the item without a holder, so the list update
        // goes through ServiceMessageChangeEvent.
        when (MeetingSdk.currentMeetingStatus()) {
            MeetingSdk.MeetingStatus.IN_MEETING   -> {
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.meeting_tips_in_meeting)
                FloatService.hideFloat(ConnectApplication.getInstance())
                MeetingSdk.returnMeeting()
            }
            MeetingSdk.MeetingStatus.MINIMIZED   -> {
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.meeting_tips_in_meeting)
                return
            }
            else                                 -> handleClickTodoItem(event.info, event.info.servicePush, null)
        }
    }

    @JvmStatic
    fun clickTodoItem(view: View, messageInfo: ServiceMessageInfo?, push: ServicePushInfo?, holder: ToDoViewHolder) {
        // Each call subscribes a new click stream, and throttleFirst lets at most one click per
        // second through. Items with null info or null extras are ignored.
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (isAvChatting(true)) {
                        return@doOnNext
                    }
                    if (messageInfo != null && messageInfo.extras != null) {
                        handleClickTodoItem(messageInfo, push, holder)
                    }
                }
                .subscribe()
    }

    @JvmStatic
    fun clickShortCutViewMeeting(context: Context) {
        getMeetingListAndGoH5(context)
    }

    @JvmStatic
    fun getMeetingListAndGoH5(context: Context) {
        // If the SDK is not yet initialised, this initialises it from the current login, using the
        // uid as the display name when no user info is present.
        if (!MeetingSdk.isInit() && MucSdk.canLogin()) {
            MeetingSdk.initMeetingSdk(MucSdk.uid(), MucSdk.accessToken(), MucSdk.curUserInfo()?.name ?: MucSdk.uid())
        }
        // a fetch is already running: open the page right away
        if (isGettingMeetingList) {
            // FLAG_ACTIVITY_NEW_TASK lets the page start even when the given context is not an
            // activity.
            WebHelper.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).from(From.WEB_NO_TITLE).url(meetingUrl()).start()
            return
        }

        // This is the same fetch as refreshOnlineMeeting, but its doFinally also opens the page.
        // The page therefore opens after a success or a failure, and after a success the list has
        // already been updated.
        MeetingApi.getClient()
                .userStartedMeeting()
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isGettingMeetingList = true }
                .doFinally {
                    isGettingMeetingList = false
                    MLog.i("McMeeting refreshOnlineMeeting onlineList size: ${onlineList.size}")
                    refreshOnlineAdapter()
                    WebHelper.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).from(From.WEB_NO_TITLE).url(meetingUrl()).start()
                }
                .subscribe({ result ->
                    if (result.success()) {
                        onlineList.clear()
                        result.data?.let {
                            if (it.isNotEmpty()) {
                                it.forEach {
                                    onlineList.add(it)
                                }
                            }
                        }
                    }
                }, { MLog.e(it) })
    }

    private fun meetingUrl(): String {
        // In the app whose package name equals this test string, every "https" in the configured
        // meeting address is replaced with "http". Other builds use the address unchanged.
        if (ConnectApplication.getInstance().packageName == "com.drarezo.mx.test") {
            return BuildConfigHelper.meetingApi().replace("https", "http")
        } else {
            return BuildConfigHelper.meetingApi()
        }
    }

    @JvmStatic
    fun handleClickTodoItem(messageInfo: ServiceMessageInfo?, push: ServicePushInfo?, holder: ToDoViewHolder?) {
        //handle meeting
        messageInfo?.extras?.let {
            // Only extras containing the operation-type key are parsed as SnMeetingInfo and joined
            // through the top activity. The check is a substring match on the raw text.
            if (it.isNotEmpty() && it.contains("vmmOperationType")) {
                val snMeetingInfo = Gson().fromJson(it, SnMeetingInfo::class.java)
                McMeetingActivity.joinMeetingSn(ActivityStack.getTopActivity(), snMeetingInfo.videoMeetingId, "", true, true,
                        snMeetingInfo.mxMeetingInfoId.toString())
            }
        }

        //handle show
        Observable.fromCallable {
            // This runs on the io scheduler. If queryForFirst finds no row it returns null, which
            // RxJava 2's fromCallable turns into an error. In that case only the error logger runs
            // and no title is set.
            val pushQueryBuilder = ServicePushDao(ConnectApplication.getInstance()).getDao().queryBuilder()
            val pushWhereBuilder = pushQueryBuilder.where()
            pushWhereBuilder.eq("pushId", push?.pushId)

            return@fromCallable pushQueryBuilder.queryForFirst()
        }.doOnNext {
            it?.let {
                // The push is marked read and written back before the main-thread step, so a list
                // that reloads after ServiceMessageChangeEvent sees the new state.
                it.isRead = true
            }
            ServicePushDao(ConnectApplication.getInstance()).getDao().update(it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // With a holder, the row's title is updated in place. Without one, as on the
                    // EventBus path, a change event asks the list to reload.
                    holder?.itemView?.findViewById<TextView>(R.id.title)?.text = messageInfo?.title
                    if (holder == null) {
                        EventBus.getDefault().post(ServiceMessageChangeEvent())
                    }
                }, { MLog.e(it) })
    }

    @JvmStatic
    fun longClickTodoItem(view: View, messageInfo: ServiceMessageInfo?) {
        // Each long-press, at most one per second, opens the copy action sheet for this item.
        RxView.longClicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    copy(view.context, messageInfo)
                }
                .subscribe()
    }

    @JvmStatic
    fun copy(context: Context, info: ServiceMessageInfo?) {
        // Builds a one-entry action sheet. Choosing the entry copies the item's summary as plain
        // text, using its title as the clip label. The sheet needs an unfinished FragmentActivity
        // on top of the stack; otherwise nothing is shown.
        val list = ArrayList<String>()
        val copy = context.getString(R.string.vcard_copy)
        list.add(copy)
        val adapter = McActionSheet.ListAdapter(list)
        adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<String> {
            override fun onItemClick(actionSheet: McActionSheet, holder: McActionSheet.ItemHolder, model: String) {
                val clipboardManager: ClipboardManager?
                clipboardManager = context.getSystemService(
                        Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(info?.title, info?.summary)
                clipboardManager.setPrimaryClip(clipData)
                ToastUtils.showShort(context, R.string.vcard_copy_success)
            }
        })
        val topActivity = ActivityStack.getTopActivity()
        if (topActivity != null && !topActivity.isFinishing && topActivity is FragmentActivity) {
            McActionSheet.Builder()
                    .setAdapter(adapter)
                    .build()
                    .show((topActivity).supportFragmentManager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnlineMeetingAdapter.Companion.OnlineMeetingRefreshEvent) {
        refreshOnlineMeeting()
    }

    @JvmStatic
    fun getMembers(uids: ArrayList<String>, names: ArrayList<String>, groups: ArrayList<String>): List<MeetingMember>? {
        val members = ArrayList<MeetingMember>()
        if (uids.isNotEmpty()) {
            uids.forEachIndexed { index, uid ->
                if (!TextUtils.equals(uid, MucSdk.uid())) {
                    members.add(MeetingMember(uid, MucSdk.appKey(), names[index]))
                }
            }
        }
        if (groups.isNotEmpty()) {
            groups.forEach {
                try {
                    val teamMember = GroupManager.get().getMembers(it, DataFetchType.LOCAL_REMOTE)
                    if (teamMember.isNotEmpty()) {
                        teamMember.forEach {
                            members.add(MeetingMember(it.account, it.accountApp, it.nick_in_team))
                        }
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
        }
        members.add(MeetingMember(MucSdk.uid(), MucSdk.appKey(), ""))
        MLog.d("Meeting join members: ${members.size}")
        return members
    }

    fun logout() {
        MeetingSdk.logout()
    }

    /**
     * This runs on the chat pool with no observeOn, so the event is posted from that thread, and
     * EventBus delivers it to MAIN-mode subscribers on the main thread. Only the adapter is
     * notified; onlineList is not reloaded here.
     */
    fun syncMeetingStatus(meetingId: String?) {
        MeetingApi.getClient()
                .syncStatus(MeetingSyncStatusRequest(meetingId))
                .subscribeOn(AppUtil.chatPool())
                .subscribe({ result ->
                    if (result.success()) {
                        refreshOnlineAdapter()
                    } else {
                        MLog.e("syncMeetingStatus [${result.code}]${result.msg}")
                    }
                }, { MLog.e(it) })
    }
}
