/*
 * Shows a list of the entries in BluetoothHelper.bluetoothMap and reloads it on a timer. onCreate
 * sets up the RecyclerView and adapter, then starts a Timer whose task calls refreshList every
 * 2000 ms after a first delay of 1000 ms. refreshList copies the map values on an io thread and
 * passes the list to the adapter on the main thread. onDestroy cancels the task and the timer.
 */
package com.drarezo.attendance.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarezo.attendance.adapter.BluetoothAdapter
import com.drarezo.attendance.model.LongiBluetoothInfo
import com.drarezo.attendance.utils.BluetoothHelper
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.p_attendance_activity_bluetooth.*
import java.util.Timer
import java.util.TimerTask

class BluetoothActivity : McBaseActivity() {
    var adapter: BluetoothAdapter? = null
    var timer: Timer? = null
    var timerTask: TimerTask? = null

    private fun refreshList(){
        // refreshList is called from the Timer thread. The copy is made on the io scheduler, and
        // setData is only called from the main-thread callback.
        Observable.fromCallable<List<LongiBluetoothInfo>> {
            val list = arrayListOf<LongiBluetoothInfo>()
            BluetoothHelper.bluetoothMap.forEach {
                list.add(it.value)
            }
            return@fromCallable list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe (
                {
                    MLog.i("refreshList size: ${it.size}")
                    adapter?.setData(it)
                }, {
                    // An error during the copy only shows a toast, and the next timer tick tries
                    // again.
                    ToastUtils.showShort(context,it.message)
                }
            )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_attendance_activity_bluetooth)
        setToolbarTitle("蓝牙列表")
        list.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        adapter = BluetoothAdapter()
        list.adapter = adapter

        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                refreshList()
            }
        }
        timerTask = task
        timer?.schedule(task, 1000,2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The task is cancelled before its timer. runCatching keeps an exception from either
        // cancel inside onDestroy.
        runCatching {
            timerTask?.cancel()
            timer?.cancel()
        }
    }

}
