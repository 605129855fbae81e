/*
 * Shows and edits the clock-in and clock-out reminder settings: a switch and two HH:mm time
 * labels. On create it fetches the current settings from the server, caches the reply in
 * ConfigBean and fills the views. After that, toggling the switch or picking a time reads all
 * three view values and sends them back to the server. A successful save posts
 * AttendanceSettingChangeEvent on the EventBus so other components can react. Each request builds
 * its own LongiClient and shows a loading dialog from subscribe until it finishes.
 */
package com.drarezo.attendance.ui

import android.os.Bundle
import android.text.TextUtils

import com.bigkoo.pickerview.TimePickerView
import com.google.gson.Gson
import com.drarezo.attendance.event.AttendanceSettingChangeEvent
import com.drarezo.attendance.model.AttendanceInfoRequest
import com.drarezo.attendance.model.AttendanceSettingInfo
import com.drarezo.attendance.rest.LongiClient
import com.drarezo.log.MLog
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.rest.result.AttendanceResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_attendance_setting.*

import org.greenrobot.eventbus.EventBus

class AttendanceSettingActivity : McBaseActivity() {
    /**
     * A null argument leaves the switch off and fills in the defaults, 08:30 and 17:30.
     */
    private fun initAttendanceInfo(attendanceInfo: AttendanceResult?) {
        switchAttendanceNotify.isChecked = attendanceInfo?.enableNotify ?: false
        txtClockInTime.text = if (TextUtils.isEmpty(attendanceInfo?.clockInNotifyTime)) "08:30" else attendanceInfo?.clockInNotifyTime
        txtClockOutTime.text = if (TextUtils.isEmpty(attendanceInfo?.clockOutNotifyTime)) "17:30" else attendanceInfo?.clockOutNotifyTime
        // The listener is attached only after isChecked is set, so filling the view from the
        // server does not trigger a save straight back.
        switchAttendanceNotify.setOnCheckedChangeListener { _, _ -> saveAttendanceInfo() }

    }

    /**
     * Every field is always sent, so changing one value sends the other two again unchanged.
     */
    private fun saveAttendanceInfo() {
        val enableNotify = switchAttendanceNotify.isChecked
        val clockInTime = txtClockInTime.text.toString()
        val clockOutTime = txtClockOutTime.text.toString()
        saveAttendanceInfo(AttendanceSettingInfo(enableNotify, clockInTime, clockOutTime))
    }

    private fun showClockInTimePicker() {
        // An empty label gives the picker 08:30 to start from. Otherwise it starts at the label's
        // current text, parsed as HH:mm.
        val time = if (TextUtils.isEmpty(txtClockInTime.text.toString())) "08:30" else txtClockInTime.text.toString()
        val timePickerView = TimePickerView(this@AttendanceSettingActivity, TimePickerView.Type.HOURS_MINS)
        timePickerView.setTime(SimpleDateFormat("HH:mm", LocaleHelper.getLocale(context)).parse(time))
        timePickerView.setCyclic(false)
        timePickerView.setCancelable(true)
        timePickerView.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                // The picked value is formatted back as two-digit HH:mm, so 9:05 becomes "09:05".
                // It is saved right away, with no confirm step.
                txtClockInTime.text = SimpleDateFormat("HH:mm", LocaleHelper.getLocale(context)).format(date)
                saveAttendanceInfo()
            }
        })
        timePickerView.show()
        // The title is set after show().
        timePickerView.setTitle(getString(R.string.longi_attendance_setting_clock_in_time))
    }

    private fun showClockOutTimePicker() {
        // Works the same way as the clock-in picker, but falls back to 17:30.
        val time = if (TextUtils.isEmpty(txtClockOutTime.text.toString())) "17:30" else txtClockOutTime.text.toString()
        val timePickerView = TimePickerView(this@AttendanceSettingActivity, TimePickerView.Type.HOURS_MINS)
        timePickerView.setTime(SimpleDateFormat("HH:mm", LocaleHelper.getLocale(context)).parse(time))
        timePickerView.setCyclic(false)
        timePickerView.setCancelable(true)
        timePickerView.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                txtClockOutTime.text = SimpleDateFormat("HH:mm", LocaleHelper.getLocale(context)).format(date)
                saveAttendanceInfo()
            }
        })
        timePickerView.show()
        timePickerView.setTitle(getString(R.string.longi_attendance_setting_clock_out_time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_setting)
        setToolbarTitle(R.string.longi_attendance_setting_title)
        // The fetch runs asynchronously, so the click listeners below are live before the data
        // arrives. A picker opened early starts from whatever the labels hold at that moment.
        getAttendanceInfo()
        layClockInTime.setOnClickListener { showClockInTimePicker() }
        layClockOutTime.setOnClickListener { showClockOutTimePicker() }
    }

    private fun getAttendanceInfo() {
        LongiClient.create(this@AttendanceSettingActivity)
            .getAttendanceInfo()
            .doOnSubscribe { showLoading() }
            .doFinally { hideTipsDialog() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                      if (result === null || !result.isSuccess || result.data === null) {
                          ConfigBean.getInstance().clear("longi_attendance_info")
                          initAttendanceInfo(null)
                          ToastUtils.showShort(this,result?.msg)
                      } else {
                          // The data is stored as JSON under "longi_attendance_info" so other code
                          // can read the settings without another request.
                          ConfigBean.getInstance().config("longi_attendance_info", Gson().toJson(result.data))
                          MLog.d("attendance info:${result.data}")
                          initAttendanceInfo(result.data)

                      }
            },{ e ->
                MLog.e(e)
                // Unlike the failed-result branch, initAttendanceInfo is not called here, so on
                // this path the switch gets no save listener and the labels keep their layout
                // text.
                ToastUtils.showShort(this, R.string.longi_get_info_error)
            })
    }

    /**
     * The overload takes a snapshot and sends it as the request. It does not rewrite the cached
     * "longi_attendance_info" value.
     */
    private fun saveAttendanceInfo(attendanceInfo: AttendanceSettingInfo) {
        MLog.d("saveAttendanceInfo")
        LongiClient.create(this)
            .saveAttendanceInfo(AttendanceInfoRequest().apply {
                enableNotify = attendanceInfo.enableNotify
                clockInNotifyTime = attendanceInfo.clockInTime
                clockOutNotifyTime = attendanceInfo.clockOutTime
            })
            .doOnSubscribe { showLoading() }
            .doFinally { hideTipsDialog() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                       if (result === null || !result.isSuccess) {
                           // A rejected save leaves the views showing the new values. Only the
                           // toast tells the user it failed.
                           ToastUtils.showShort(this,result?.msg)
                       } else {
                           MLog.d("save attendance info success")
                           // The event carries no data, so listeners have to reload the settings
                           // themselves.
                           EventBus.getDefault().post(AttendanceSettingChangeEvent())
                       }
            },{ e ->
                MLog.e(e)
                // Transport and parse errors show a generic save-failed message instead of the
                // server's.
                ToastUtils.showShort(this, R.string.mc_hit_save_failed)
            })
    }
}
