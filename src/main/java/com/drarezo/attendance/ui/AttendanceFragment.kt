/*
 * Shows an attendance screen with the record list for one chosen day, a clock-in button and a live
 * clock. The RecordLiveData in chooseDate is the shared state: it holds the selected day and the
 * login, tab and first-init flags. Each refresh on it reaches the observer in onViewCreated, which
 * switches between the today and past-day layouts and then calls getAttendanceLog to load records.
 * Login status is read from the parent HomeFragment at creation and then arrives through
 * StatusCodeEvent, which enables or disables clock-in. Clock-in results arrive as EventBus events
 * and go through clockInSuccess, which posts delayed runnables that reload the list and reset the
 * button.
 */
package com.drarezo.attendance.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.drarezo.attendance.adapter.AttendanceRecordAdapter
import com.drarezo.attendance.event.AttendanceSettingChangeEvent
import com.drarezo.attendance.event.OutworkerSuccessEvent
import com.drarezo.attendance.event.UnitAddClockMainEvent
import com.drarezo.attendance.rest.LongiClient
import com.drarezo.attendance.utils.AttendanceEvent
import com.drarezo.attendance.utils.AttendanceHelper
import com.drarezo.attendance.utils.BluetoothHelper
import com.drarezo.attendance.utils.FdHelper
import com.drarezo.attendance.utils.PermissionCallback
import com.drarezo.attendance.utils.RecordLiveData
import com.drarezo.attendance.utils.TimeHelper
import com.drarezo.base.BaseActivity
import com.drarezo.base.LogHelper
import com.drarezo.log.MLog
import com.drarezo.main.HomeFragment
import com.drarezo.main.event.StatusCodeEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.connect.databinding.PAttendanceFragmentMainBinding
import com.branoro.event.MucServerListOkEvent
import com.branoro.fragment.McBaseFragment
import com.branoro.rest.result.AttendanceResult
import app.bralalin.ImStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("MissingPermission")
class AttendanceFragment : McBaseFragment(), PopupChooseDate.DateChooseListener {
    /**
     * Set in onCreateView; every view access in this class goes through safe calls on it.
     */
    var binding: PAttendanceFragmentMainBinding? = null
    /**
     * tipRunnable and desRunnable keep the last delayed tasks posted by clockInSuccess, so those
     * tasks can be removed before new ones are posted and in onDestroyView.
     */
    private var tipRunnable: Runnable? = null
    private var desRunnable: Runnable? = null
    /**
     * Shared state for the whole fragment: each refresh on it emits a value that the observer in
     * onViewCreated turns into a record reload.
     */
    private var chooseDate: RecordLiveData = RecordLiveData()//选择日期
    private var recordAdapter: AttendanceRecordAdapter? = null//考勤记录适配器
    /**
     * Written by getAttendanceInfo: the fetched data on success, null when the request fails.
     */
    private var attendanceResult: AttendanceResult? = null
    private var popChooseDate: PopupChooseDate? = null
    private var timeDisposable: Disposable? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = PAttendanceFragmentMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and is filled by getAttendanceLog.
        recordAdapter = AttendanceRecordAdapter(requireContext(), ArrayList())
        binding?.recordList?.let {
            it.run {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                adapter = recordAdapter
                val endLayout = McEmptyLayout.bindTarget(this).bindAdapter(recordAdapter)
                endLayout.padding(0, requireContext().resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_5), 0, 0)
                        .requestShowTargetView()
            }
        }
        // Each emission carries a date and a showLoading flag. The clock-in area is shown only for
        // today. For any other day, backToToday and the formatted date are shown instead, and the
        // one-second ticker in setTimeDate stops overwriting timeText because its same-day filter
        // fails. For example, picking an earlier day hides clockInLayout, shows that day's date
        // and loads that day's records.
        chooseDate.observe(lifecycleOwner, Observer {
            it?.run {
                val isSameDay = TimeHelper.isSameDay(requireContext(), Date(), date)
                MLog.i("chooseDate date:" + date + " isSameDay:" + isSameDay )
                if (isSameDay) {
                    binding?.backToToday?.visibility = View.GONE
                    binding?.clockInLayout?.visibility = View.VISIBLE
                    binding?.logTitle?.text = getString(R.string.longi_attendance_log_title)
                } else {
                    binding?.backToToday?.visibility = View.VISIBLE
                    binding?.clockInLayout?.visibility = View.GONE
                    binding?.logTitle?.text = getString(R.string.longi_attendance_log_title2)
                    binding?.timeText?.text = TimeHelper.formatYMD_E(requireContext(), date)
                }
                if (showLoading)
                    showLoading()
                getAttendanceLog(date)
            }
        })
        binding?.settingText?.setOnClickListener {
            startActivity(Intent(requireContext(), AttendanceSettingActivity::class.java))
        }
        binding?.clockInButton?.setOnClickListener {
            // The button disables itself before clocking in, so repeated taps cannot start a
            // second clock-in. It is enabled again by enableClockInUI or clickInFailedUI once a
            // result event arrives.
            if (it.isEnabled) {
                it.isEnabled = false
                binding?.clockInDes?.text = getString(R.string.longi_attendance_executing)
                AttendanceHelper.clockIn(requireActivity() as BaseActivity<*>)
            }
        }
        binding?.chooseDateLayout?.setOnClickListener {
            // When not logged in, the toast joins the parent's title text and state text instead
            // of opening the picker.
            if (!chooseDate.isLoginSuccess) {
                ToastUtils.showShort(requireContext(), getTitleText() + getStateText())
                return@setOnClickListener
            }
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getLocale(requireContext()))
            // The picker runs from a fixed start day up to now. The !! on the current value
            // assumes chooseDate has already emitted a date; otherwise it throws.
            var startDate = dateFormat.parse("2020-01-01")!!
            var endDate = Date()
            var chooseDate = this.chooseDate.value?.date!!
            popChooseDate = PopupChooseDate(requireContext(), startDate, endDate, chooseDate)
            popChooseDate?.setDateClickListener(this)
            popChooseDate?.let {
                it.isOutsideTouchable = true
                it.isTouchable = true
                it.setBackgroundDrawable(BitmapDrawable())
                it.showAtLocation(binding?.contentLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }
        binding?.backToToday?.setOnClickListener {
            // Returns to today with the loading dialog shown, going through the same observer path
            // as a picked date.
            this.chooseDate.refresh(Date(), true)
        }
        FdHelper.readCSV(requireContext())
        // Bluetooth scanning and location updates start only when the callback reports granted; on
        // denial nothing is started.
        AttendanceHelper.checkGpsAndPermissions(requireActivity() as BaseActivity<*>, object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (!granted) return
                BluetoothHelper.scanBlueTooth(requireContext())
                AttendanceHelper.requestLocationUpdates()
            }
        })
        //init bluetooth timer
        initBluetoothTimer()
        // Null or blank state text counts as logged in. This includes the case where the parent is
        // not a HomeFragment, because getStateText then returns null.
        var notLoginText = getStateText()
        chooseDate.isLoginSuccess = notLoginText.isNullOrBlank()
        if (chooseDate.isLoginSuccess) {
            enableClockInUI()
            chooseDate.refresh(false)
        } else {
            disableClockInUI()
        }
        setTimeDate()
    }

    /**
     * 设置时间显示时间，规则如下：
     * 1、以切换到当前考勤Tab作为开启时机
     * 2、以推送到后台作为close时机
     */
    @SuppressLint("SetTextI18n")
    private fun setTimeDate() {
        // Ticks every second, starting immediately. The filter lets a tick through only while this
        // tab is current, the fragment is resumed and the selected day (or now, if none is set) is
        // today. Errors are only logged, and an error ends the stream.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter {
                    chooseDate.inCurrentTab && isResumed && TimeHelper.isSameDay(requireContext(), Date(), chooseDate.selectedDate ?: Date())
                }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding?.timeText?.text = TimeHelper.formatYMD_E_HMS(requireContext(), Date())
                }, {
                    MLog.e(it)
                })

    }

    /**
     * Callback from PopupChooseDate; it routes the picked day through chooseDate so the observer
     * handles the reload.
     */
    override fun onDateChoose(date: Date, showLoading: Boolean) {
        chooseDate.refresh(date, showLoading)
    }

    override fun onDestroy() {
        timeDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Pending tip and des tasks are removed here so they cannot run against the views after the
     * view is destroyed.
     */
    override fun onDestroyView() {
        binding?.clockInTip?.removeCallbacks(tipRunnable)
        binding?.clockInDes?.removeCallbacks(desRunnable)
        super.onDestroyView()
    }

    /**
     * inCurrentTab is set before refreshRecordList runs, because refreshRecordList checks that
     * flag. When another fragment is selected, the helper is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AttendanceEvent) {
        if (event.fragment is AttendanceFragment) {
            chooseDate.inCurrentTab = true
            AttendanceHelper.start(this)
            refreshRecordList()
        } else {
            chooseDate.inCurrentTab = false
            AttendanceHelper.stop(requireContext())
        }
    }

    /**
     * The first resume only clears firstInitFlag. Later resumes restart the helper, which pairs
     * with the stop in onStop. refreshRecordList still runs each time but is gated by login and
     * tab.
     */
    override fun onResume() {
        super.onResume()
        MLog.i("onResume:" + isResumed + " firstInitFlag:" + chooseDate.firstInitFlag)
        if (chooseDate.firstInitFlag) {
            chooseDate.firstInitFlag = false
        } else {
            AttendanceHelper.start(this)
        }
        refreshRecordList()
    }

    override fun onStop() {
        super.onStop()
        AttendanceHelper.stop(requireContext())
    }

    /**
     * Runs in lifecycleScope, so the loop is cancelled with the fragment. At 10 s per pass,
     * Int.MAX_VALUE passes come to about 680 years. Each pass restarts the helper and posts a
     * StatusCodeEvent. This fragment's own handler receives that event, so while logged in the
     * record list reloads every 10 s, whichever tab is current.
     */
    private fun initBluetoothTimer() {
        lifecycleScope.launchWhenCreated {
            repeat(Int.MAX_VALUE) {
                delay(10000)
                AttendanceHelper.start(this@AttendanceFragment)
                // 登录状态检测，10s检测一次
                EventBus.getDefault().post(StatusCodeEvent(ImStatus.getInstance().getStatus()))
            }
        }
    }

    /**
     * Reloads without a loading dialog, and only when logged in and on this tab.
     */
    private fun refreshRecordList() {
        if (chooseDate.isLoginSuccess && chooseDate.inCurrentTab) {
            chooseDate.refresh(false)
        }
    }

    /**
     * 获取考勤记录，暂时只查询一页(100)，如果超出，需要轮询
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getAttendanceLog(date: Date) {
        // Builds the bounds of the chosen day from its date fields. For a date at 14:30, begin is
        // that day at 00:00:00 and end is the same day at 23:59:59.
        val beginDate = Calendar.getInstance()
        beginDate.time = date
        beginDate[Calendar.HOUR_OF_DAY] = 0
        beginDate[Calendar.MINUTE] = 0
        beginDate[Calendar.SECOND] = 0
        val endDate = Calendar.getInstance()
        endDate.time = date
        endDate[Calendar.HOUR_OF_DAY] = 23
        endDate[Calendar.MINUTE] = 59
        endDate[Calendar.SECOND] = 59
        val begin = TimeHelper.formatYMD_HMS(requireContext(), beginDate.time)
        val end = TimeHelper.formatYMD_HMS(requireContext(), endDate.time)
        val token = MucSdk.accessToken()
        // The request summary for the log file is built before the call, with the token masked.
        val log3 = "\n>>>" +
                "时间: " + TimeHelper.formatYMD_HMS(requireContext(), Date()) +
                "\n请求: " +
                "\ntoken: *** " +
                "\nbegin: ${begin} " +
                "\nend: ${end} " +
                "\npageNum: 1 " +
                "\npageSize:100 " +
                "\n接口: hrclock/v5/app/record/getPageAllClockMain " +
                "\n版本：2.1.2"
        // Only page 1 with 100 records is requested. doFinally runs after both success and error,
        // so the dialog is always hidden and the adapter always notified. On success the records
        // are sorted ascending by docCreateTime; Kotlin's sortedBy puts null keys first. A
        // non-success response leaves the adapter data unchanged.
        LongiClient.create(requireContext()).getPageAllClockMain(token, begin, end, 1, 100).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    //记录获取结束
                    hideTipsDialog()
                    recordAdapter?.notifyDataSetChanged()
                }.subscribe({
                    if (it?.isSuccess == true) {
                        recordAdapter?.let { adapter ->
                            adapter.setData(it.data?.list?.sortedBy { i -> i?.docCreateTime })
                        }
                    }
                    // The whole response, success or not, is appended as pretty-printed JSON after
                    // the request summary. The text is supplied through a callback.
                    val data = it
                    LogHelper.builder()
                            .context(context)
                            .fileName("longi_clock_record")
                            .fileType(LogHelper.FileType.LOG)
                            .mode(LogHelper.WriteMode.APPEND_TEXT)
                            .text(object : LogHelper.TextCallback {
                                override fun getText(): String {
                                    return log3 + "\n结果：\n" + GsonBuilder().setPrettyPrinting().create().toJson(data)
                                }
                            })
                            .byDate(true)
                            .record()
                }, {
                    // Failures are written to the same log file, with the error message in place
                    // of a response.
                    MLog.e(it.message)
                    LogHelper.builder()
                            .context(context)
                            .fileName("longi_clock_record")
                            .fileType(LogHelper.FileType.LOG)
                            .mode(LogHelper.WriteMode.APPEND_TEXT)
                            .text(log3 + "\n结果：\n " + it.message)
                            .byDate(true)
                            .record()
                })
    }

    /**
     * Returns null when the parent is not a HomeFragment or its binding is null; otherwise returns
     * the state view's text.
     */
    private fun getStateText(): String? {
        if (parentFragment !is HomeFragment || parentFragment == null)
            return null
        var fragment: HomeFragment? = parentFragment as HomeFragment
        var binding = fragment?.binding ?: return null
        var text = binding.state.getText()?.toString()
        MLog.i("Attendance getStateText text: " + text)
        return text
    }

    private fun getTitleText(): String? {
        if (parentFragment !is HomeFragment || parentFragment == null)
            return null
        var fragment: HomeFragment? = parentFragment as HomeFragment
        var binding = fragment?.binding
        return binding?.title?.getText()?.toString()
    }


    /**
     * Because the subscription is sticky, it also receives an event posted before registration.
     * After a 1 s delay, the settings entry is shown only when the config value equals "on",
     * ignoring case; any other value, or null, hides it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MucServerListOkEvent) {
        MLog.d("MucServerListOkEvent")
        Observable.just(1).subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val flag = SysConfigClient.liveData.getConfigValue("auto_attend_switch", "globalSwitch")
                    MLog.d("MucServerListOkEvent auto_attend_switch:" + flag)
                    binding?.settingText?.visibility = if ("on".equals(flag, ignoreCase = true)) View.VISIBLE else View.GONE

                }
    }

    /**
     * Also sticky, so the last known status is applied on registration. A logged-in status enables
     * clock-in and reloads the records.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatusCodeEvent) {
        MLog.i("Attendance im state: " + event.isSuccess())
        chooseDate.isLoginSuccess = event.isSuccess()
        if (chooseDate.isLoginSuccess) {
            enableClockInUI()
            chooseDate.refresh(false)
        } else {
            disableClockInUI()
        }
    }

    /**
     * An outworker clock-in counts as a success, and its address text is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OutworkerSuccessEvent) {
        clockInSuccess(true, event.addressDes)
    }

    /**
     * On success the site name is shown; on failure the error text is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnitAddClockMainEvent) {
        if (event.isSuccess) {
            val fdSiteName = event.unitResult?.result?.fdSiteName
            clockInSuccess(true, fdSiteName)
        } else {
            clockInSuccess(false, event.error)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AttendanceSettingChangeEvent) {
        // get again
        getAttendanceInfo()
    }

    /**
     * On success with data, the result is cached as JSON and kept; otherwise the cache entry is
     * cleared. Either way a UnitAddClockMainEvent is posted. This fragment's own handler receives
     * it, so a settings change ends in clockInSuccess.
     */
    private fun getAttendanceInfo() {
        LongiClient.create(requireContext()).getAttendanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null && it.isSuccess && it.data != null) {
                        // cached
                        ConfigBean.getInstance().config("longi_attendance_info", Gson().toJson(it.data))
                        attendanceResult = it.data
                    } else {
                        ConfigBean.getInstance().clear("longi_attendance_info")
                    }
                    var event = UnitAddClockMainEvent()
                    event.isSuccess = it != null && it.isSuccess
                    event.error = it?.msg
                    EventBus.getDefault().post(event)
                }, {
                    MLog.e(it)
                    attendanceResult = null
                    var event = UnitAddClockMainEvent()
                    event.isSuccess = false
                    event.error = context?.getString(R.string.longi_get_info_error)
                    EventBus.getDefault().post(event)
                })
    }

    /**
     * runCatching and isAdded guard this method because delayed runnables and events can call it
     * when the fragment is not attached, and getString would then throw.
     */
    private fun enableClockInUI() {
        runCatching {
            if (isAdded) {
                binding?.clockInDes?.text = ""
                binding?.clockInButton?.isEnabled = true
                binding?.clockInButton?.setBackgroundResource(R.drawable.p_attendance_blue)
                binding?.clockInIcon?.setBackgroundResource(R.drawable.icon_attendance_execute)
                binding?.clockInTip?.text = getString(R.string.longi_attendance_execute)
            }
        }
    }

    private fun disableClockInUI() {
        binding?.clockInDes?.text = ""
        binding?.clockInButton?.isEnabled = false
        binding?.clockInButton?.setBackgroundResource(R.drawable.p_attendance_gray)
        binding?.clockInIcon?.setBackgroundResource(R.drawable.icon_attendance_execute)
        binding?.clockInTip?.text = getString(R.string.longi_attendance_execute)
    }

    /**
     * On success, the button turns green and disabled, the previous tasks are removed, today's
     * records reload after 1 s and the button resets after 5 s. On failure, the error text is
     * shown, the button is enabled again, and today's records reload after 1 s.
     */
    private fun clockInSuccess(success: Boolean, text: String?) {
        if (success) {
            clockInSuccessUI(text)
            binding?.clockInTip?.removeCallbacks(tipRunnable)
            binding?.clockInDes?.removeCallbacks(desRunnable)
            tipRunnable = Runnable {
                chooseDate.refresh(Date(), false)
            }
            binding?.clockInTip?.postDelayed(tipRunnable, 1000)
            desRunnable = Runnable {
                enableClockInUI()
            }
            binding?.clockInDes?.postDelayed(desRunnable, 5000)
        } else {
            clickInFailedUI(text)
            desRunnable = Runnable {
                chooseDate.refresh(Date(), false)
            }
            binding?.clockInDes?.postDelayed(desRunnable, 1000)
        }
    }

    /**
     * Only the text and the enabled state change, so the user can retry at once.
     */
    private fun clickInFailedUI(text: String?) {
        binding?.clockInDes?.text = text
        binding?.clockInButton?.isEnabled = true
    }

    private fun clockInSuccessUI(text: String?) {
        binding?.clockInButton?.isEnabled = false
        binding?.clockInDes?.text = text
        binding?.clockInButton?.setBackgroundResource(R.drawable.p_attendance_green)
        binding?.clockInIcon?.setBackgroundResource(R.drawable.icon_attendance_success)
        binding?.clockInTip?.text = getString(R.string.longi_attendance_success)
    }
}
