/*
 * Forwards BLE scan callbacks to BluetoothHelper: each result goes to handleScanResult, and a
 * failure is logged with its error code before handleScanFailed is called.
 */
package com.drarezo.attendance.utils

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.drarezo.log.MLog

open class BluetoothScanCallback : ScanCallback() {

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        MLog.e("Attendance onScanFailed,code=$errorCode")
        BluetoothHelper.handleScanFailed()
    }

    @SuppressLint("MissingPermission")
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        BluetoothHelper.handleScanResult(result)
    }
}
