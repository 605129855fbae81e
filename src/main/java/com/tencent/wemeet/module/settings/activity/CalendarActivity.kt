/*
 * Shows the setting that copies meetings into the device calendar, made of a switch and a list of
 * the device's calendar accounts. onCreateSafely calls initCalendarLayout, which sets the switch
 * from the calendar permission combined with the CalendarManager enable flag, and wires it so that
 * turning it on requests the calendar permission group. When the permission is present or granted,
 * showCalendarList reads the accounts on the IO dispatcher inside calendarScope, sorts them with
 * CalendarTypeComparator and shows them in the RecyclerView. onDestroy cancels that scope and
 * writes the adapter's list back through CalendarManager.putCalendarAccounts.
 */
package com.tencent.wemeet.module.settings.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsActivityCalendarBinding
import com.tencent.wemeet.module.settings.view.CalendarAccountAdapter
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccountBean
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarManager
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangedListener
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarActivity(
    private val layoutId: Int = R.layout.wm_settings_activity_calendar
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override var useViewBindingInflate: Boolean = true
    lateinit var binding: WmSettingsActivityCalendarBinding
    var mAdapter: CalendarAccountAdapter? = null
    /**
     * Every account load is launched here, so cancelling it in onDestroy also drops a load that is
     * still running.
     */
    private val calendarScope = MainScope()


    /**
     * The switch counts as on only when both hold, so a stored enable flag with the permission
     * revoked still shows the switch off.
     */
    private fun checkSwitchState(): Boolean {
        return CalendarManager.checkHasCalendarPermission() && CalendarManager.getCalendarEnable()
    }

    /**
     * calendar view layout
     */
    private fun initCalendarLayout() {
        // The initial state is applied programmatically; the layout under the switch and the tips
        // line are visible only while it is checked.
        checkSwitchState().let { isChecked ->
            binding.meetingToCalendarSwitch.isChecked = isChecked
            updateMeetingToCalendarLayout(isChecked)
        }
        binding.meetingToCalendarTxtSwitch.setText(R.string.wm_meeting_sync_calendar_local_calendar)
        // Turning the switch on starts the permission request and stores the flag right away,
        // before the permission result arrives.
        binding.meetingToCalendarSwitch.setOnUserCheckedChangedListener { _, isChecked ->
            if (isChecked) {
                requestCalendarPermission()
            }
            CalendarManager.setCalendarEnable(isChecked)
            binding.calendarView.updateSwitchAction()
            updateMeetingToCalendarLayout(isChecked)
        }

        // Text for the switch row, the header title and the tips line all come from the properties
        // of binding.calendarView.
        binding.meetingToCalendarTxt.setText(binding.calendarView.name)
        binding.meetingToCalendarTxtContent.setText(binding.calendarView.content)
        setTitle(binding.calendarView.title)
        setSubTitle(binding.calendarView.subTitle)
        showCalendarList()
    }



    private fun requestCalendarPermission() {
        val appName = PackageUtil.getAppName(this@CalendarActivity)
        val permissionGroupName = getString(R.string.wm_qrcode_use_calendar_permission_setting_rationale, appName)
        val permissionSetting = getString(R.string.wm_qrcode_use_calendar_permission_setting)
        // The permission state is captured before asking, so onGranted can tell whether this
        // request is the one that granted it.
        val hasLocationPermission = CalendarManager.checkHasCalendarPermission()
        requestPermission(
            "android.permission-group.CALENDAR", permissionGroupName, permissionSetting,
            object : BaseActivity.PermissionCallback {
                override fun onGranted(permission: String) {
                    // Loads the accounts now, because showCalendarList does nothing while the
                    // permission is missing.
                    showCalendarList()
                    if (!hasLocationPermission) {
                        binding.calendarView.updateSwitchAction()
                    }
                }

                // A refusal puts the switch back to unchecked.
                override fun onDenied(permission: String, ifAskAgain: Boolean) {
                    binding.meetingToCalendarSwitch.isChecked = false
                }

                override fun onShowRationale() {
                }
            }
        )
    }

    override fun initView() {
        super.initView()
        binding.headerView.setDefaultAction(this)
    }

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmSettingsActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // When isAppCommonLoaded is false the calendar layout is never set up, so the adapter
        // stays null.
        if (!isAppCommonLoaded) {
            return
        }
        initCalendarLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled even when the common module is not loaded, because launch is only
        // reached after initCalendarLayout.
        calendarScope.cancel()
        if (!isAppCommonLoaded) {
            return
        }
        // The adapter's list is handed to CalendarManager on exit; with no adapter (no permission,
        // or a load that never finished) nothing is written.
        mAdapter?.list?.let {
            CalendarManager.putCalendarAccounts(it)
        }

    }

    override fun onPause() {
        super.onPause()
        if (!isAppCommonLoaded) {
            return
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isAppCommonLoaded) {
            return
        }
    }

    fun setSubTitle(txt: String) {
        binding.meetingToCalendarTxtTips.setText(txt)
    }

    fun setTitle(txt: String) {
        binding.headerView.setMiddleText(txt)
    }


    /**
     * Each call builds a new adapter and replaces the old one; without calendar permission it
     * returns without changing the list.
     */
    fun showCalendarList() {
        if (CalendarManager.checkHasCalendarPermission()) {
            val addressListScope = calendarScope
            addressListScope.launch {
                // The account query and the sort run on the IO dispatcher; the result then passes
                // through CalendarManager.getCalendarAccounts before it reaches the adapter.
                val accountList = withContext(Dispatchers.IO) {
                    CalendarUtil.getCalendarAccounts().let {
                        Collections.sort(it, CalendarTypeComparator)
                        CalendarManager.getCalendarAccounts(it)
                    }
                }
                // Back on the main dispatcher of MainScope, so touching the views here runs on the
                // UI thread.
                mAdapter = CalendarAccountAdapter(accountList, this@CalendarActivity)
                val layoutManager = LinearLayoutManager(this@CalendarActivity)
                binding.meetingToCalendarRecycleView.layoutManager = layoutManager
                binding.meetingToCalendarRecycleView.adapter = mAdapter
            }
        }
    }


    fun updateMeetingToCalendarLayout(isChecked: Boolean) {
        if (isChecked) {
            binding.meetingToCalendarLayout.visibility = View.VISIBLE
            binding.meetingToCalendarTxtTips.visibility = View.VISIBLE
        } else {
            binding.meetingToCalendarLayout.visibility = View.GONE
            binding.meetingToCalendarTxtTips.visibility = View.GONE
        }
    }


    /**
     * Updates the switch row text and the checked state without changing the visibility set by
     * updateMeetingToCalendarLayout.
     */
    fun updateSettingView(check: Boolean, name: String, content: String) {
        binding.meetingToCalendarTxt.setText(name)
        binding.meetingToCalendarTxtContent.setText(content)
        binding.meetingToCalendarSwitch.isChecked = check
    }

    /**
     * Orders accounts as Exchange, then Gmail, then other types, then local. Types are matched by
     * substring without regard to case.
     */
    object CalendarTypeComparator : Comparator<CalendarAccountBean> {
        const val TYPE_GMAIL = "google"
        const val TYPE_EXCHANGE = "exchange"
        const val TYPE_LOCAL = "local"

        override fun compare(leftBean: CalendarAccountBean, rightBean: CalendarAccountBean): Int {
            var left = leftBean.accountType
            var right = rightBean.accountType

            // 合并Exchange账号
            if (left.contains(TYPE_EXCHANGE, true)) {
                // For example, "com.google.android.exchange" first becomes "exchange" and then,
                // because it also contains "google", ends up as "google", since the Gmail check
                // runs second.
                left = TYPE_EXCHANGE
            }
            // 合并Gmail账号
            if (left.contains(TYPE_GMAIL, true)) {
                left = TYPE_GMAIL
            }
            // 合并Exchange账号
            if (right.contains(TYPE_EXCHANGE, true)) {
                right = TYPE_EXCHANGE
            }
            // 合并Gmail账号
            if (right.contains(TYPE_GMAIL, true)) {
                right = TYPE_GMAIL
            }



            /**
             * 指定顺序为 Exchange -> Gmail -> 其他日历 -> 本地日历
             */
            when(left) {
                // Gmail sorts after Exchange, ties with Gmail and comes before everything else,
                // local included.
                TYPE_GMAIL -> {
                    when(right) {
                        TYPE_EXCHANGE -> {
                            return 1
                        }
                        TYPE_GMAIL -> {
                            return 0
                        }
                        else -> {
                            return -1
                        }
                    }
                }
                // Exchange comes before every other type and ties only with Exchange.
                TYPE_EXCHANGE -> {
                    return if (right == TYPE_EXCHANGE) 0 else -1
                }
                // Local comes after every other type and ties only with local.
                TYPE_LOCAL -> {
                    return if (right == TYPE_LOCAL) 0 else 1
                }
            }


            // Reached only when left is some other type: it goes after Gmail and Exchange, before
            // local, and ties with any other unknown type. For example, left "other" against right
            // "local" returns -1.
            when(right) {
                TYPE_GMAIL -> {
                    return 1
                }
                TYPE_LOCAL -> {
                    return -1
                }
                TYPE_EXCHANGE -> {
                    return 1
                }
                else -> {
                    return 0
                }
            }

        }
    }


}
