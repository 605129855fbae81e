/*
 * LiveData holding the date the record page should load and whether to show loading; both refresh
 * overloads use postValue, so they can be called from any thread.
 */
package com.drarezo.attendance.utils

import androidx.lifecycle.MutableLiveData
import com.drarezo.attendance.model.ChooseDateInfo
import java.util.Date

class RecordLiveData : MutableLiveData<ChooseDateInfo>() {
    //tab页是否正在显示,false:显示其他页面,true:记录页面在前台
    var inCurrentTab = false
    var selectedDate: Date? = null
    var firstInitFlag = false
    var isLoginSuccess = false
    /**
     * Uses the current time on the first call, then reuses the last date set by either overload.
     */
    fun refresh(showLoading: Boolean) {
        if (selectedDate == null) {
            selectedDate = Date()
        }
        if (selectedDate != null) {
            postValue(ChooseDateInfo(selectedDate!!, showLoading))
        }
    }

    fun refresh(date: Date, showLoading: Boolean) {
        selectedDate = date
        postValue(ChooseDateInfo(date, showLoading))
    }
}
