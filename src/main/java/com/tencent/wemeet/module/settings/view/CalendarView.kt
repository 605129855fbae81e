/*
 * Relays properties from a view model of type 3 to the hosting CalendarActivity. When the view
 * model is attached, the view caches the activity and reports the current calendar permission with
 * action 1. Property 101800 delivers a settings list. Its first item sets the switch state,
 * enables the calendar and refreshes the activity, and a copy of that item's map is kept.
 * updateSwitchAction sends that copy back with action 0, but only when permission is held and a
 * list has arrived. Title and subtitle values are stored and passed on to the activity.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.module.settings.activity.CalendarActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarManager

@WemeetModule(name = "settings")
class CalendarView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Stays null until a non-empty list arrives, so updateSwitchAction does nothing before then.
     */
    private var mData: Variant? = null
    private var calendarActivity: CalendarActivity? = null
    var isCheck = false
    var title: String = ""
    var subTitle: String = ""


    var name: String = ""
    var content: String = ""
    override val viewModelType: Int
        get() = 3
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // A host of another activity type makes this cast throw. A null activity leaves the field
        // null, and the title, subtitle and list updates then skip the activity.
        calendarActivity = getActivity() as CalendarActivity?


        this.checkPermissionAction()


    }

    @VMProperty(name = 101802)
    fun onSubTitle(data: Variant) {

        // The value is kept even when no activity is cached.
        subTitle = data.asString()

        calendarActivity?.setSubTitle(subTitle)

    }

    @VMProperty(name = 101801)
    fun onTitle(data: Variant) {
        title = data.asString()
        calendarActivity?.setTitle(title)
    }


    @VMProperty(name = 101800)
    fun onBindSettingList(data: Variant.List) {

        val list = ArrayList<UserListSettingRecyclerView.SettingItem>()
        for (i in 0 until data.sizeDeprecated()) {
            val map = data.get(i).asMap()
            // Holds a copy of the first item's map, the one that drives the switch.
            // updateSwitchAction sends that copy back.
            if (i == 0) mData = map.variant.copy()
            // A missing is_title or checked key gives false, because has() is checked before
            // reading the value.
            list.add(UserListSettingRecyclerView.SettingItem(
                    is_title = map.run { has("is_title") } && map.getBoolean("is_title"),
                    name = map.getString("name"),
                    subTitle = map.getString("desc"),
                    checked = map.run { has("checked") } && map.getBoolean("checked")
            ))
        }

        // Only the first item drives the switch state
        if (list.isNotEmpty()) {
            val settingItem = list[0]
            name = settingItem.name
            content = settingItem.subTitle
            isCheck = settingItem.checked
            // The calendar is enabled before the activity views change. For example, a first item
            // with checked=true enables the calendar and then shows the meeting-to-calendar
            // layout.
            CalendarManager.setCalendarEnable(isCheck)
            calendarActivity?.updateMeetingToCalendarLayout(isCheck)
            calendarActivity?.updateSettingView(settingItem.checked, name, content)
        }

    }




    fun updateSwitchAction() {
        // Without permission, the stored map is not sent.
        if (CalendarManager.checkHasCalendarPermission() && mData != null) {
            getViewModel().handle(0, mData!!)
        }
    }

    private fun checkPermissionAction() {
        val calendarPermission = CalendarManager.checkHasCalendarPermission()
        // The permission is checked again on each attach and sent as a boolean.
        getViewModel().handle(1, Variant.ofBoolean(calendarPermission))
    }


}
