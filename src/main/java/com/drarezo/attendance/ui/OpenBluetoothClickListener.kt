/*
 * Opens BluetoothActivity from the hosting AttendanceFragment's activity when the clicked view
 * fires.
 */
package com.drarezo.attendance.ui

import android.content.Intent
import android.view.View

class OpenBluetoothClickListener(private val fragment: AttendanceFragment) :View.OnClickListener {
    override fun onClick(v: View?) {
        var bulueIntent = Intent(fragment.requireActivity(), BluetoothActivity::class.java)
        fragment.startActivity(bulueIntent)
    }
}
