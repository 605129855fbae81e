package com.drarezo.session.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSONObject
import app.util.IntentExtras
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImSetCacheListener
import com.drarezo.im.api.listener.ImTodoMsgSyncListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.manager.UserManager
import com.drarezo.im.api.model.DiffCacheInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.lenovo.activity.LenovoActivity
import app.activity.LifecycleHost
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.activity.AtMeListActivity
import com.drarezo.session.activity.MuteAlertsActivity
import com.drarezo.session.activity.ServerNoSessionListActivity
import com.drarezo.session.activity.StarSessionListActivity
import com.drarezo.session.rest.HomeEntranceBean
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.todo.TodoMsgListActivity
import com.drarezo.util.BuildConfigHelper
import com.branoro.bean.ModuleUIHelper
import com.branoro.connect.R
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding
import com.branoro.events.McLoginEvent
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.serviceno.event.ServiceRecPushEvent
import com.branoro.utils.AppUtil
import com.branoro.web.WebAidlManger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject as OrgJSONObject
import java.util.Calendar

/**
 * Acts as its own listener for PC-online changes (pcChange), cache diffs (onResult) and lifecycle
 * resume (onResume), so one instance takes part in several registrations made in setData.
 */
class HomeEntranceView : ConstraintLayout, OnlineStatusListener, ImSetCacheListener,
    LifecycleObserver {

    /**
     * Stays null until initViews binds the inflated layout; refreshViews uses safe calls, so a
     * failed bind leaves the badges untouched instead of crashing.
     */
    protected var layoutBinding: PSessionViewHomeEntrancesBinding? = null

    /**
     * The three keys fix which modules this view tracks; a null value means that module's record
     * has not been loaded yet, and updateModuleMap fetches only those null entries. Click handlers
     * and getTaskCount read the values, so a module stays inert until its entry is filled.
     */
    protected val moduleMap = mutableMapOf<String, ModuleInfo?>(
        "com.branoro.mission.mail" to null,
        "com.production.todo" to null,
        "com.drarezo.portal.calendar" to null,
    )
    /**
     * Badge counts written by the refresh methods and read only by refreshViews; onLogout resets
     * them all to zero.
     */
    private var toReadCount: Int = 0
    private var calendarCount: Int = 0
    private var mailCount: Int = 0
    private var todoCount: Int = 0
    private var atMeCount: Long = 0
    /**
     * Last PC-online state passed to pcChange, kept only to skip redraws when the state did not
     * change.
     */
    private var isOnline: Boolean = false
    /**
     * Written on an IO coroutine in onFinishInflate and on the main thread in onResult, where it
     * is compared to detect a change in the mute setting.
     */
    private var isMuteAlerts = false
    private var hasInitModule = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Loads the modules and also fetches the missing widget records (updateModule = true), but
     * only when the SDK reports that login is possible.
     */
    private fun downloadModule() {
        if (MucSdk.canLogin()) {
            getWidgetEntrances(true, false)
        }
    }

    /**
     * Returns the last millisecond of the local day that is differDay days from today; for
     * example, getEndTime(0) is today at 23:59:59.999 and getEndTime(20) is that time twenty days
     * ahead.
     */
    private fun getEndTime(differDay: Int): Long {
        val toDayEnd: Calendar = Calendar.getInstance()
        toDayEnd.add(Calendar.DATE, differDay)
        toDayEnd.set(Calendar.HOUR_OF_DAY, 23)
        toDayEnd.set(Calendar.MINUTE, 59)
        toDayEnd.set(Calendar.SECOND, 59)
        toDayEnd.set(Calendar.MILLISECOND, 999)
        return toDayEnd.timeInMillis
    }

    /**
     * Formats a badge: 0 and negatives give "", 1..99 give the number itself (42 gives "42"), and
     * anything above 99, such as 150, gives "99+".
     */
    fun getModuleFormatNum(num: Int): String {
        return if (num > 0 && num <= 99) {
            num.toString()
        } else if (num > 99) {
            "99+"
        } else {
            ""
        }
    }

    /**
     * Returns the first millisecond (00:00:00.000 local time) of the day differDay days from
     * today; getStartTime(-20) lands twenty days back.
     */
    private fun getStartTime(differDay: Int): Long {
        val toDayStart: Calendar = Calendar.getInstance()
        toDayStart.add(Calendar.DATE, differDay)
        toDayStart.set(Calendar.HOUR_OF_DAY, 0)
        toDayStart.set(Calendar.MINUTE, 0)
        toDayStart.set(Calendar.SECOND, 0)
        toDayStart.set(Calendar.MILLISECOND, 0)
        return toDayStart.timeInMillis
    }

    /**
     * Concatenates the url and its query separator; GetTaskCount picks the separator and uses the
     * result as the request url.
     */
    @McAspect
    fun getTaskCountUrl(taskCountUrl: String, link: String): String {
        return taskCountUrl + link
    }

    /**
     * Reads every stored module on an IO thread and fills moduleMap with the non-hidden records
     * for the three tracked identifiers. The doOnNext step therefore writes moduleMap off the main
     * thread. The two flags select the follow-up work on the main thread: updateModule fetches
     * widgets still missing, and refreshAllCount re-requests every badge count.
     */
    private fun getWidgetEntrances(updateModule: Boolean, refreshAllCount: Boolean) {
        Observable.fromCallable {
            ModuleDao.getInstance(MapSDK.getContext()).queryAll()
        }.doOnNext {
            for (moduleInfo in it) {
                // A module hidden on mobile is skipped, so its slot keeps any value it held
                // before, or stays null.
                if (moduleInfo.isMobileHidden) {
                    continue
                }
                if (TextUtils.equals("com.branoro.mission.mail", moduleInfo.identifier)) {
                    moduleMap["com.branoro.mission.mail"] = moduleInfo
                    hasInitModule = true
                } else if (TextUtils.equals(
                        "com.production.todo",
                        moduleInfo.identifier
                    )
                ) {
                    moduleMap["com.production.todo"] = moduleInfo
                    hasInitModule = true
                } else if (TextUtils.equals(
                        "com.drarezo.portal.calendar",
                        moduleInfo.identifier
                    )
                ) {
                    moduleMap["com.drarezo.portal.calendar"] = moduleInfo
                    hasInitModule = true
                }
            }
        }
            .doFinally {
                // doFinally runs on completion, on error and on disposal, so task counts are
                // refreshed even when the query fails.
                getTaskCount()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (updateModule)
                    updateModuleMap()
                if (refreshAllCount) {
                    getTaskCount()
                    refreshAtMeCount()
                    refreshTodoMsgCount()
                    refreshToReadCount()
                    refreshMailCount()
                    refreshCalendarCount()
                }
                MLog.i("getWidgetEntrances queryAll module: ${it.size}")
            }, {
                MLog.e(it)
            })
    }

    /**
     * The bind is wrapped in runCatching, so a layout without the expected child views leaves
     * layoutBinding null. refreshViews still runs afterwards.
     */
    private fun initViews() {
        runCatching {
            layoutBinding = PSessionViewHomeEntrancesBinding.bind(this)
            layoutBinding?.apply {
                // onClickListener is a property initialized during construction, so it is already
                // set when the inflater later calls onFinishInflate and this method.
                this.backlogLayout.setOnClickListener(onClickListener)
                this.waitReadLayout.setOnClickListener(onClickListener)
                this.scheduleLayout.setOnClickListener(onClickListener)
                this.emailLayout.setOnClickListener(onClickListener)
                this.pcIcon.setOnClickListener(onClickListener)
                this.atText.setOnClickListener(onClickListener)
                this.laterOnText.setOnClickListener(onClickListener)
                this.serverNoIcon.setOnClickListener(onClickListener)
                this.starIcon.setOnClickListener(onClickListener)
                this.netdiskIcon.setOnClickListener(onClickListener)
            }
        }
        refreshViews()
    }

    /**
     * Returns true when the module is null, is not yet stored by ModuleBean, or is flagged
     * updatable. For example, a stored module with isUpdatable false returns false, and a null
     * module returns true because created falls back to false.
     */
    protected fun needUpdateModule(module: ModuleInfo?): Boolean {
        val created = module?.let { return@let ModuleBean.getInstance(MapSDK.getContext()).isExits(it) } ?: false
        return !created || module?.isUpdatable == true
    }

    /**
     * Refreshes only counts, not missing widget records (updateModule = false), and only when
     * login is possible.
     */
    private fun refreshAllCount() {
        if (MucSdk.canLogin()) {
            getWidgetEntrances(false, true)
        }
    }

    /**
     * Counts @-mention messages newer than now minus the expiry window from build config. If
     * reading that value throws, the window falls back to 1000 * 60 * 60 * 24 * 3 = 259,200,000
     * ms, which is three days. Any query error shows a zero badge instead of a stale one.
     */
    private fun refreshAtMeCount() {
        Observable.fromCallable {
            val atExpiry = try {
                BuildConfigHelper.atMsgExpiry()
            } catch (e: Exception) {
                MLog.d(e)
                1000L * 60 * 60 * 24 * 3
            }
            MessageDao.get().queryAtMsgCount(false, 0L, System.currentTimeMillis() - atExpiry)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                atMeCount = it
                refreshViews()
            }, {
                atMeCount = 0
                refreshViews()
            })
    }

    private fun refreshCalendarCount() {
        // Requests calendar entries from twenty days back to twenty days ahead, so that recurring
        // and multi-day events that cover today are included; the response is then filtered down
        // to today.
        HomeEntranceBean.getHomeEntranceClient(MapSDK.getContext())
            .getCalendarList(
                100,
                getStartTime(-20),
                getEndTime(20),
                8L,
                "ASC",
                MucSdk.accessToken()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after either callback, so the badge is redrawn with the new count or with
                // the zero set on error.
                refreshViews()
            }
            .subscribe({
                val returnValue = it.string()
                val jsonobj = OrgJSONObject(returnValue)
                var count = 0
                // The success flag is compared as a string, ignoring case, so both a JSON boolean
                // true and the text "TRUE" count as success; otherwise the count stays 0.
                if (jsonobj.optString("success").equals("true", true)) {
                    val jsonObj = jsonobj.optJSONObject("data")
                    val calendarArray = jsonObj?.optJSONArray("list") ?: JSONArray()
                    val calendarArraySize = calendarArray.length()
                    val startTime = getStartTime(0)
                    val endTime = getEndTime(0)
                    // count the events that overlap with today
                    for (i in 0 until calendarArraySize) {
                        val jsonObj = calendarArray.getJSONObject(i)
                        val fdRecurrentSet = jsonObj.optString("fdRecurrentSet")
                        val startTimeInner: Long
                        val endTimeInner: Long
                        // Single events ("N") use their own start and end, while any other value
                        // uses the recurrence range dates.
                        val isSingle = fdRecurrentSet.equals("N", true)
                        if (isSingle) {
                            startTimeInner = jsonObj.optLong("start")
                            endTimeInner = jsonObj.optLong("end")
                        } else {
                            startTimeInner = jsonObj.optLong("fdRecurrentStartdate")
                            endTimeInner = jsonObj.optLong("fdRecurrentEnddate")
                        }
                        // Three overlap cases with today's window. Take today as 00:00 to
                        // 23:59:59.999. An event starting at 09:00 today matches the first case.
                        // One running from 22:00 yesterday to 01:00 today matches the second. One
                        // running from last week to next week matches the third. An event that
                        // ended yesterday matches none of them.
                        if (startTime <= startTimeInner && endTime >= startTimeInner) {
                            count++
                        } else if (startTime <= endTimeInner && endTime >= endTimeInner) {
                            count++
                        } else if (startTimeInner <= startTime && endTimeInner >= endTime) {
                            count++
                        }
                    }
                } else {
                    MLog.d("get calendar return:$returnValue")
                }
                calendarCount = count
            }, {
                MLog.e(it)
                calendarCount = 0
            })
    }

    /**
     * A successful response with null data keeps the previous mailCount, while a failure or an
     * error resets it to 0.
     */
    private fun refreshMailCount() {
        HomeEntranceBean.getHomeEntranceClient(MapSDK.getContext())
            .getMailCount(MucSdk.accessToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                refreshViews()
            }
            .subscribe({
                MLog.d("get mail count return:$it")
                if (it.isSuccess) {
                    if (it.data != null) {
                        mailCount = it.data!!
                    }
                } else {
                    mailCount = 0
                }
            }, {
                MLog.e(it)
                mailCount = 0
            })
    }

    fun refreshToReadCount() {
        HomeEntranceBean.getHomeEntranceClient(MapSDK.getContext()).getTodoList(MucSdk.uid(), 2, MucSdk.accessToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                refreshViews()
            }
            .subscribe({
                MLog.d("get read count return:$it")
                toReadCount = if (it.isSuccess) (it.data as Int) else 0
            }, {
                MLog.e(it)
                toReadCount = 0
            })
    }

    fun refreshTodoMsgCount() {
        HomeEntranceBean.getHomeEntranceClient(MapSDK.getContext()).getTodoList(MucSdk.uid(), 1, MucSdk.accessToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                refreshViews()
            }
            .subscribe({
                MLog.d("get todo count return:$it")
                if (it.isSuccess) {
                    if (it.data != null) {
                        todoCount = it.data!!
                    }
                } else {
                    todoCount = 0
                }
            }, {
                MLog.e(it)
                todoCount = 0
            })
    }

    /**
     * Posted to the view's message queue, so callers on any thread end up redrawing on the UI
     * thread. runCatching keeps a failure in one redraw from throwing out of the posted task.
     */
    private fun refreshViews() {
        post {
            runCatching {
                var laterCount: Long = 0
                // The deferred-message count is queried from the database on each redraw, so it is
                // not kept in a field. The laterOnText badge updates when that query finishes,
                // after the other badges below.
                Observable.fromCallable {
                    MessageDao.get().getTodoMsgCount(0L)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        laterCount = it
                        layoutBinding?.laterOnText?.text =
                            if (laterCount > 99) "99+" else if (laterCount <= 0) "" else laterCount.toString()
                    }, {
                        laterCount = 0
                        layoutBinding?.laterOnText?.text =
                            if (laterCount > 99) "99+" else if (laterCount <= 0) "" else laterCount.toString()
                    })
                layoutBinding?.apply {
                    // PC presence is read from UserManager at draw time, so the icon reflects the
                    // current state even if pcChange was skipped.
                    pcIcon.visibility = if (UserManager.get().isPcOnline) VISIBLE else GONE
                    pcDividerView.visibility = if (UserManager.get().isPcOnline) VISIBLE else GONE
                    this.atText.text =
                        if (atMeCount > 99) "99+" else if (atMeCount <= 0) "" else atMeCount.toString()
                    val taskModuleInfo = moduleMap["com.production.todo"]
                    // A zero count hides the badge completely, and getModuleFormatNum caps large
                    // values at "99+".
                    this.backlogText.visibility = if (todoCount == 0) GONE else VISIBLE
                    this.backlogText.text = getModuleFormatNum(todoCount)
                    this.waitReadText.visibility = if (toReadCount == 0) GONE else VISIBLE
                    this.waitReadText.text = getModuleFormatNum(toReadCount)

                    val scheduleModuleInfo =
                        moduleMap["com.drarezo.portal.calendar"]

                    this.scheduleText.visibility = if (calendarCount == 0) GONE else VISIBLE
                    this.scheduleText.text = getModuleFormatNum(calendarCount)

                    val mailInfo =
                        moduleMap["com.branoro.mission.mail"]
                    this.emailText.visibility = if (mailCount == 0) GONE else VISIBLE
                    this.emailText.text = getModuleFormatNum(mailCount)

                }
            }
        }
    }

    /**
     * Only null entries are fetched. Each fetched widget is stored in moduleMap and, if
     * needUpdateModule says so, saved through ModuleBean. This happens inside doOnNext on the app
     * pool thread. The final subscriber only logs.
     */
    private fun updateModuleMap() {
        for (it in moduleMap) {
            if (it.value == null) {
                MLog.d("getWidget:${it.key}")
                ModuleBean.getInstance(MapSDK.getContext())
                    .getWidget(it.key)
                    .doOnNext { result: Result<ModuleInfo> ->
                        runCatching {
                            if (result.isSuccess && result.data != null) {
                                MLog.d("getWidget success:${it.key}")
                                moduleMap[it.key] = result.data!!
                                if (needUpdateModule(result.data)) {
                                    MLog.d("update module")
                                    ModuleBean.getInstance(MapSDK.getContext()).update(result.data)
                                }
                            }
                        }
                    }.subscribeOn(AppUtil.appPool())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: Result<ModuleInfo> ->
                        MLog.i("updateModuleMap result isSuccess：${result.isSuccess} code: ${result.code}")
                    }) { e: Throwable? ->
                        MLog.e(
                            e
                        )
                    }
            }
        }
    }

    /**
     * With a non-empty identifier, only that module is loaded from the database. Otherwise every
     * loaded entry in moduleMap is used. Each module goes through GetTaskCount, and its count is
     * saved as the badge count in the database. The counts are then copied back onto the matching
     * moduleMap entries on the main thread.
     */
    fun getTaskCount(identifier: String? = null) {
        Observable.fromCallable {
            val list = mutableListOf<ModuleInfo>()
            if (!TextUtils.isEmpty(identifier)) {
                list.add(ModuleDao.getInstance(MapSDK.getContext()).queryForIdentifier(identifier))
            } else {
                for (moduleInfo in moduleMap) {
                    moduleInfo.value?.let { list.add(it) }
                }
            }
            list
        }.subscribeOn(Schedulers.io())
            .concatMap {
                Observable.fromIterable(it)
            }
            .compose(GetTaskCount())
            .doOnNext {
                ModuleDao.getInstance(MapSDK.getContext()).updateBadgeCount(it.identifier, it.taskCount)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .subscribe({
                for (moduleInfo in it) {
                    // Identifiers outside the three tracked keys return null from the map and are
                    // skipped by the safe call.
                    moduleMap[moduleInfo?.identifier]?.taskCount = moduleInfo.taskCount
                }
                // toList emits even when no module passed the filters, so the view is redrawn in
                // that case too.
                refreshViews()
            }) { e -> MLog.e(e) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onFinishInflate so EventBus does not keep delivering
        // events to a detached view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleTaskCountEvent) {
        // A non-null identifier from the event limits the refresh to that one module.
        getTaskCount(event.identifier)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The mute setting is read on an IO coroutine, so inflation does not wait for it; the
        // field is written later, from that background thread.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                if (MucSdk.canLogin()) {
                    isMuteAlerts = MucSdk.empId() != null && SettingManager.get().isMuteAlerts
                }
            }
        }
        initViews()
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // repeated calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Called on a cache update; it posts to the UI thread and redraws only when the mute setting
     * actually changed.
     */
    override fun onResult(event: DiffCacheInfo?) {
        this.post {
            val isMuteAlerts = SettingManager.get().isMuteAlerts
            if (this.isMuteAlerts != isMuteAlerts) {
                this.isMuteAlerts = isMuteAlerts
                refreshViews()
            }
        }
    }

    /**
     * Delivered only after setData has added this view as an observer of the host lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        MLog.d("Lifecycle onResume")
        downloadModule()
        refreshAllCount()
    }

    override fun pcChange(isOnline: Boolean) {
        if (this.isOnline != isOnline) {
            this.isOnline = isOnline
            refreshViews()
        }
    }

    /**
     * Must be called once per host. It ties the IM listeners and the auth callback to the host
     * lifecycle so they are scoped to it. It then loads the modules and task counts; network
     * counts wait for resume, login or events.
     */
    fun setData(provider: LifecycleHost) {
        provider.lifecycle.addObserver(this)
        // Any change in system config re-queries @-mentions, since the expiry window comes from
        // build config.
        SysConfigClient.liveData.observe(provider.lifecycleOwner, Observer {
            refreshAtMeCount()
        })
        MIMClient.registerListener(provider.lifecycle, imTodoMsgSyncListener)
        MIMClient.listener(this).lifecycle(provider.lifecycle).register()
        MIMClient.registerListener(provider.lifecycle, object : MessageListener {
            override fun avNotice(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun clear(sid: String?) {
                refreshAtMeCount()
            }

            override fun delete(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun hasRead(vararg mid: String?) {
                refreshAtMeCount()
            }

            override fun mineRead(mids: Array<out String>?, sIds: Array<out String>?) {
                refreshAtMeCount()
            }

            override fun notify(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun onReceiveTodoMsgNotice(
                notice: IMMessage,
                innerMsg: List<IMMessage>?
            ) {
                refreshTodoMsgCount()
                refreshToReadCount()
            }

            override fun readStatusChange(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun recall(msgs: List<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun received(list: MutableList<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun roamingSyncDone() {
                refreshAtMeCount()
            }

            override fun syncOffMsgDone() {
                refreshAtMeCount()
            }

            override fun unhandled(list: List<IMMessage>?) {
                refreshAtMeCount()
            }

        })
        MucSdk.regAuthCallback(object : MucAuthListener {
            override fun onLoginSuccess(loginInfo: LoginInfo) {
                downloadModule()
                refreshAllCount()
            }

            // Clears every count, including task counts on loaded modules, so no badges from the
            // previous account stay visible.
            override fun onLogout() {
                for (moduleInfo in moduleMap) {
                    moduleInfo.value?.taskCount = 0
                }
                todoCount = 0
                toReadCount = 0
                calendarCount = 0
                mailCount = 0
                atMeCount = 0
                refreshViews()
            }

            override fun onLoginFail(throwable: Throwable) {
            }

            override fun onStartLogin(isAuto: Boolean) {
            }
        }, provider.lifecycle)
        // Neither fetches missing widgets nor calls the network count endpoints; only module
        // records and task counts are loaded.
        getWidgetEntrances(false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        getWidgetEntrances(false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Progress states 5, 6 and 2 are ignored; every other state reloads the module records and
        // task counts.
        when (event.state) {
            5,
            6,
            2 -> {
                // these progress states do not reload the entrances
            }
            else -> {
                getWidgetEntrances(false, false)
            }
        }
    }

    /**
     * Sticky, so a login event posted before this view registered is delivered right away at
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: McLoginEvent) {
        if (event.isSuccess) {
            downloadModule()
            refreshAllCount()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceRecPushEvent) {
        MLog.d("ServiceRecPushEvent")
        refreshAllCount()
    }

    /**
     * Each branch opens a screen and then logs an analytics event through IntentExtras.navigate,
     * using an event name and a Bundle of page labels.
     */
    val onClickListener = View.OnClickListener {
        it?.let { it ->
            when (it.id) {
                R.id.iv_pc -> {
                    val intent = Intent(
                        it.context,
                        MuteAlertsActivity::class.java
                    )
                    // The slide-in transition casts the context to Activity, so this branch needs
                    // the view to be hosted directly in an activity.
                    it.context.startActivity(intent)
                    (it.context as Activity).overridePendingTransition(
                        com.branoro.wrap.R.anim.matisse_slide_in_up,
                        android.R.anim.fade_out
                    )
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "消息频道_会话列表")
                        this.putString("card_content", "桌面端登录通知图标")
                    }
                    IntentExtras.navigate("card_click", extras)
                }

                R.id.tv_at -> {
                    val intent = Intent(
                        it.context,
                        AtMeListActivity::class.java
                    )
                    it.context.startActivity(intent)
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "@我消息")
                    }
                    IntentExtras.navigate("page_view", extras)
                }

                R.id.tv_later_on -> {
                    TodoMsgListActivity.start(it.context)
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "稍后处理")
                    }
                    IntentExtras.navigate("page_view", extras)
                }

                R.id.layout_backlog -> {

                    val backlogModule = moduleMap["com.production.todo"]
                    // The module is opened only when its record is loaded and the context is a
                    // FragmentActivity; the analytics event below is logged either way.
                    if (backlogModule != null) {
                        if (it.context is FragmentActivity) {
                            ModuleUIHelper.handleModuleClick(
                                it.context as FragmentActivity,
                                backlogModule
                            )
                        }
                    }

                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "消息频道_会话列表")
                        this.putString("card_content", "待办")
                    }
                    IntentExtras.navigate("card_click", extras)
                }

                R.id.layout_wait_read -> {
                    val readModule = moduleMap["com.production.todo"]
                    if (readModule != null) {
                        if (it.context is FragmentActivity) {
                            // open the todo module on its second tab
                            val jsonObject = JSONObject()
                            val jo = JSONObject()
                            jo["tabIndex"] = 1
                            jsonObject["showWidgetKey"] = jo
                            WebAidlManger.getInterface().iPlugin
                                ?.setExtraByIdentifier(
                                    "com.production.todo",
                                    jsonObject.toString()
                                )
                            ModuleUIHelper.handleModuleClick(
                                it.context as FragmentActivity,
                                readModule
                            )
                        }
                    }

                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "消息频道_会话列表")
                        this.putString("card_content", "待办")
                    }
                    IntentExtras.navigate("card_click", extras)
                }

                R.id.layout_schedule -> {
                    val calendarModule = moduleMap["com.drarezo.portal.calendar"]
                    if (calendarModule != null) {
                        if (it.context is FragmentActivity) {
                            ModuleUIHelper.handleModuleClick(
                                it.context as FragmentActivity,
                                calendarModule
                            )
                        }
                    }
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "消息频道_会话列表")
                        this.putString("card_content", "日程")
                    }
                    IntentExtras.navigate("card_click", extras)
                }
                R.id.layout_email -> {
                    // When no mail module record is loaded, the fallback opens mail directly.
                    if (moduleMap["com.branoro.mission.mail"] == null) {
                        ModuleUIHelper.openMail(
                            it.context
                        )
                    } else {
                        val mailModule = moduleMap["com.branoro.mission.mail"]
                        if (mailModule != null) {
                            if (it.context is FragmentActivity) {
                                ModuleUIHelper.handleModuleClick(
                                    it.context as FragmentActivity,
                                    mailModule
                                )
                            }
                        }
                    }
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "消息频道_会话列表")
                        this.putString("card_content", "邮箱")
                    }
                    IntentExtras.navigate("card_click", extras)
                }
                R.id.iv_server_no -> {
                    val intent = Intent(it.context, ServerNoSessionListActivity::class.java)
                    it.context.startActivity(intent)
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "服务号")
                    }
                    IntentExtras.navigate("page_view", extras)
                }
                R.id.iv_star -> {
                    val intent = Intent(it.context, StarSessionListActivity::class.java)
                    it.context.startActivity(intent)
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "星标会话")
                    }
                    IntentExtras.navigate("page_view", extras)
                }
                R.id.iv_netdisk -> {
                    val intent = Intent(it.context, LenovoActivity::class.java)
                    it.context.startActivity(intent)
                    val extras = Bundle().apply {
                        this.putString("module", "消息频道")
                        this.putString("sub_module", "会话列表")
                        this.putString("page_name", "网盘")
                    }
                    IntentExtras.navigate("page_view", extras)
                }
            }
        }
    }

    private val imTodoMsgSyncListener = object : ImTodoMsgSyncListener {
        override fun success(list: List<IMMessage>?) {
            super.success(list)
            refreshTodoMsgCount()
            refreshToReadCount()
        }
    }

    /**
     * Requests the task count url of every module that has one and stores the returned count on the module.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    inner class GetTaskCount : ObservableTransformer<ModuleInfo, ModuleInfo> {
        /**
         * Modules without a task count url are dropped. For the rest, "?" is appended when the url
         * has no query string and "&" when it already has one, as in "count?a=1". Request errors
         * become an empty Result instead of ending the stream. Only responses that report success
         * or have code 1 or 0 go on.
         */
        override fun apply(upstream: Observable<ModuleInfo>): ObservableSource<ModuleInfo> {
            return upstream.filter { !TextUtils.isEmpty(it.taskCountUrl) }
                .flatMap { moduleInfo ->
                    val taskCountUrl = moduleInfo.taskCountUrl
                    val link = if (taskCountUrl.contains("?")) {
                        "&"
                    } else "?"
                    var resultUrl = getTaskCountUrl(moduleInfo.taskCountUrl, link)
                    MamSdk.restClient().getFromUrl(resultUrl).onErrorResumeNext(Observable.just(Result.empty<Any>()))
                        .filter {
                            MLog.i("GetTaskCount:$it")
                            it.isSuccess || it.code == 1 || it.code == 0
                        }
                        .map {
                            var count = 0
                            // Parses the result's string form as JSON. The count is read from
                            // data.count when present, otherwise from data.data, and is 0 when
                            // there is no data object. The module itself is then mutated and
                            // emitted.
                            val jsonObject = OrgJSONObject(it.toString()).optJSONObject("data")
                            count = if (jsonObject != null) {
                                if (jsonObject.has("count"))
                                    jsonObject.optInt("count")
                                else
                                    jsonObject.optInt("data")
                            } else 0
                            moduleInfo.taskCount = count
                            moduleInfo
                        }
                }
        }
    }
}
