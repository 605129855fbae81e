package com.drarezo.attendance.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.drarezo.attendance.event.UnitAddClockMainEvent
import com.drarezo.attendance.model.UnitAddClockMainRequest
import com.drarezo.attendance.rest.LongiClient
import com.drarezo.attendance.ui.AttendanceFragment
import com.drarezo.attendance.ui.OutworkerActivity
import com.drarezo.base.BaseActivity
import com.drarezo.base.LogHelper
import com.drarezo.location.LocationManager
import com.drarezo.location.LocationRequest
import com.drarezo.log.MLog
import com.drarezo.main.HomeFragment
import com.drarezo.util.AppUtils
import com.drarezo.util.DeviceHelper
import com.drarezo.util.GPSUtils
import com.drarezo.util.NetworkUtils
import com.drarezo.util.TimeUtil
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import com.branoro.fragment.PermissionSettingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import j.c0.b.b
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.concurrent.TimeUnit

object AttendanceHelper {

    const val TAG = "Attendance"

    //获取清晰(高精度)的位置权限和蓝牙权限
    private val PERMISSION_ALL = arrayOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION,//位置
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN
    )

    //高精度定位，不开GPS会失败的，也可以用PERMISSION_COARSE_LOCATION，模糊定位不开GPS也可以定位，但是精度差
    val PERMISSION_LOCATION = arrayOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION,//位置
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    internal const val LOCATION_TYPE = "0"

    /**
     * 检测GPS 和 位置权限
     */
    @JvmStatic
    fun checkGpsAndPermissions(activity: BaseActivity<*>, callback: PermissionCallback) {
        // On this branch the callback is never invoked. Cancel posts a failure event, and going to
        // settings posts nothing.
        if (!GPSUtils.isGpsAvailable(activity)) {
            val appName: String = AppUtils.getAppName(activity)
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.p_session_gps_unavailable, appName))
                .setNegativeButton(com.branoro.wrap.R.string.cancel) { _, _ ->
                    EventBus.getDefault().post(UnitAddClockMainEvent().apply {
                        isSuccess = false
                        error = activity.getString(R.string.longi_attendance_permission_null)
                    })
                }
                .setPositiveButton(R.string.go_setting) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show()
        } else {
            // A permission error is only logged and the callback is not invoked.
            requestPermissions(activity).subscribe({ success: Boolean ->
                callback.onResult(success)
            }, { e: Throwable ->
                MLog.e(e)
            })

        }

    }

    @JvmStatic
    fun requestPermissions(activity: FragmentActivity): Observable<Boolean> {
        // Subscribed on the main thread, so the permission request and any settings dialog are
        // started from it. Each false emitted downstream shows at most one settings dialog, for
        // the first denied permission whose rationale flag is false.
        return Observable.just(PERMISSION_ALL).subscribeOn(AndroidSchedulers.mainThread())
            .concatMap { permissions: Array<String> ->
                b(activity).o(*permissions)
            }
            .doOnNext { success: Boolean ->
                if (!success) {
                    //失败，自行处理
                    //某个权限被类似于华为的管家禁掉了，导致授权失败后没有弹窗，这种情况要实际弹窗
                    for (permission in PERMISSION_ALL) {
                        //这里针对单个权限被拒绝做处理
                        //权限如已拒绝，则弹出提示并请求权限
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                permission
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            //要根据shouldShowRequestPermissionRationale判断用户行为，首先这个api是会返回true所有二次申请会有提示
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity,
                                    permission
                                )
                            ) {
                                //被拒绝
                                val dialog = PermissionSettingDialog()
                                dialog.showDialog(
                                    activity.supportFragmentManager,
                                    permission//如果会弹两个框修改这里，一个框就是PERMISSION_ALL
                                )
                                // Stops after the first such permission, so several denied
                                // permissions still give one dialog per failed result.
                                break
                            }
                        }
                    }


                }
            }
    }

    internal fun saveBluetoothInfoLocal(context: Context, text: String) {
        // Fixed file name with byDate(false) and WRITE_TEXT mode. The clock-in log below uses
        // APPEND_TEXT and byDate(true).
        LogHelper.builder()
            .context(context)
            .fileName("longi_bluetooth_info")
            .fileType(LogHelper.FileType.TXT)
            .mode(LogHelper.WriteMode.WRITE_TEXT)
            .text(text)
            .byDate(false)
            .record()
    }

    internal fun saveUnitAddClockMainLocal(
        context: Context,
        request: UnitAddClockMainRequest,
        result: String,
        locationMsg: String
    ) {
        LogHelper.builder()
            .context(context)
            .fileName("longi_clock_in")
            .fileType(LogHelper.FileType.LOG)
            .mode(LogHelper.WriteMode.APPEND_TEXT)
            .text(object : LogHelper.TextCallback {
                override fun getText(): String {
                    // Entries whose fdCoding has no FdHelper info are left out. With one match the
                    // text is "[\n<code>, <site>, 时间:<time> rssi:<rssi>\n]\n". A null updateTime
                    // is formatted as 0 ms.
                    var printBluetoothMap = "[\n"
                    for (bluetoothInfo in BluetoothHelper.bluetoothMap.entries) {
                        val fdInfo =
                            FdHelper.getFdInfo(bluetoothInfo.value.fdCoding)
                        if (fdInfo != null) {
                            printBluetoothMap += "${bluetoothInfo.value.fdCoding}, ${fdInfo.fd_site_name}, " +
                                    "时间:${TimeUtil.formatDateToYMDHMS(bluetoothInfo.value.updateTime ?: 0L)} " +
                                    "rssi:${bluetoothInfo.value.rssi}\n"
                        }
                    }
                    printBluetoothMap += "]\n"
                    return ">>打卡时间：${request.docCreateTime}\n" +
                            "定位：$locationMsg\n" +
                            "版本：2.1.2\n" +
                            "蓝牙：\n" +
                            printBluetoothMap +
                            "请求:\n" + Gson().toJson(request) + "\n" +
                            "结果:\n" + result + "\n"


                }

            })
            .byDate(true)
            .record()
    }

    internal fun unitAddClockMain(
        activity: BaseActivity<*>,
        success: Boolean,
        latitude: String,
        longitude: String
    ) {
        val context = activity.context
        val request = UnitAddClockMainRequest()
        request.fdDeviceId = DeviceHelper.deviceId(context)
        request.fdCoding = BluetoothHelper.getValidFdCoding()
        request.fdLongitude = longitude
        request.fdLatitude = latitude
        val calendar: Calendar = Calendar.getInstance()
        // The time is taken on the device when the request is built, before the network call. It
        // also opens the local log entry.
        request.docCreateTime = TimeUtil.formatDateToYMDHMS(calendar.timeInMillis)
        // Only used in the local log; the success flag from the location listener is not sent in
        // the request.
        val locationMsg =
            " time=${request.docCreateTime} success=$success latitude=$latitude longitude=$longitude"
        // The 10 second timeout and the error branch cover both a slow server and a failing
        // request. doFinally hides the tips dialog on success, error or dispose.
        LongiClient.create(context)
            .unitAddClockMain(request)
            .doOnNext {
                // Wrapped so that a failure writing the Bluetooth file cannot end this chain in
                // onError, which would turn a good server reply into a failure event and a network
                // error toast.
                runCatching {
                    saveBluetoothInfoLocal(
                        context,
                        GsonBuilder().setPrettyPrinting().create()
                            .toJson(BluetoothHelper.bluetoothMap)
                    )
                }
            }
            .timeout(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { activity.hideTipsDialog() }
            .subscribe({ result ->
                MLog.i("${TAG} unitAddClockMain result: ${Gson().toJson(result)}")
                EventBus.getDefault().post(UnitAddClockMainEvent().apply {
                    // A null result, null data or an unsuccessful data result all count as
                    // failure.
                    isSuccess = result?.data?.success() ?: false
                    if (isSuccess) {
                        //hrClockConfigModel提示信息
                        result?.data?.hrClockConfigModel?.keyValue?.run {
                            ToastUtils.showLong(context, this)
                        }
                    } else {
                        val error = context.getString(R.string.longi_attendance_failed)
                        ToastUtils.showLong(context, error)
                        this.error = error
                    }
                    // Set on both outcomes, so subscribers get the server data even when isSuccess
                    // is false.
                    unitResult = result?.data
                    //是否是外勤，弹窗提示
                    if (result?.data?.isOuterWorker == true) {
                        activity.startActivity(Intent(activity, OutworkerActivity::class.java))
                    }
                })
                // Written after the event is posted. Both branches append to the same dated log,
                // so each clock-in attempt leaves one entry.
                val jsonResult = Gson().toJson(result)
                saveUnitAddClockMainLocal(context, request, jsonResult, locationMsg)
            }, { error ->
                MLog.i("${TAG} unitAddClockMain error: ${error.message}")
                // Subscribers get the outworker failure text, while the user sees the network
                // error toast.
                EventBus.getDefault().post(UnitAddClockMainEvent().apply {
                    this.isSuccess = false
                    this.error = context.getString(R.string.longi_outworker_failed)
                })

                ToastUtils.showLong(context, context.getString(com.branoro.wrap.R.string.lm_network_error))
                //debug log
                saveUnitAddClockMainLocal(
                    context,
                    request,
                    error.message ?: context.getString(com.branoro.wrap.R.string.lm_network_error),
                    locationMsg
                )
            })
    }

    @SuppressLint("MissingPermission")
    @MainThread
    fun clockIn(activity: BaseActivity<*>) {
        checkGpsAndPermissions(activity, object : PermissionCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    activity.showLoading()
                    LocationManager.instance.requestLocationUpdates(
                        LocationRequest.Builder().setSingleShot(true).build(),
                        object : AttendanceLocationListener() {
                            override fun onResult(
                                success: Boolean,
                                error: String,
                                longitude: String,
                                latitude: String
                            ) {
                                MLog.i("$TAG AttendanceLocationListener isSuccess:$success error:$error longitude:$longitude latitude:$latitude")
                                // Called whether or not location succeeded, with whatever
                                // coordinates the listener reported.
                                unitAddClockMain(activity, success, latitude, longitude)

                            }
                        })
                } else {
                    EventBus.getDefault()
                        .post(UnitAddClockMainEvent().apply {
                            this.isSuccess = false
                            error = activity.getString(R.string.longi_attendance_permission_null)
                        })
                }
            }

        })
    }


    /**
     * 强制请求定位
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // Only logs the fix. Unlike clockIn, it does not check GPS or permissions first.
        LocationManager.instance.requestLocationUpdates(
            LocationRequest.Builder().setSingleShot(true).build(),
            object : AttendanceLocationListener() {
                override fun onResult(
                    success: Boolean,
                    error: String,
                    longitude: String,
                    latitude: String
                ) {
                    MLog.i("$TAG AttendanceLocationListener isSuccess:$success error:$error longitude:$longitude latitude:$latitude")
                }
            })
    }

    fun start(fragment: Fragment?) {
        fragment ?: return
        val curFragment = if (fragment.parentFragment is HomeFragment) {
            (fragment.parentFragment as HomeFragment).currentFragment
        } else null
        MLog.i("$TAG start thread name: ${Thread.currentThread().name} isResumed: ${fragment.isResumed} curFragment: ${curFragment?.javaClass?.simpleName}")
        // Does nothing unless the fragment is resumed and the parent HomeFragment's current tab is
        // AttendanceFragment. A parent that is not HomeFragment leaves curFragment null.
        if (fragment.isResumed && curFragment is AttendanceFragment) {
            //工作台获取到焦点才请求定位，以及蓝牙扫描

            //判断GPS是否可用,判断权限是否有开通
            //判断网络是否可用
            Observable.fromCallable {
                // Runs on the io thread. It yields false if GPS is off, any permission in
                // PERMISSION_ALL is denied, or there is no network. The filter then drops false,
                // so nothing is scanned or requested and no error is raised.
                var result = GPSUtils.isGpsAvailable(
                    fragment.requireContext()
                )
                for (permission in PERMISSION_ALL) {
                    //这里针对单个权限被拒绝做处理
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(), permission
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        result = false
                        break
                    }
                }
                result = if (!NetworkUtils.isConnected(fragment.requireContext())) {
                    MLog.w("$TAG Network is not connected")
                    false
                } else result
                result
            }
                .filter { success -> success }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success ->
                    //扫描蓝牙
                    MLog.i("$TAG scanBlueTooth and requestLocationUpdates~")
                    // Stopped before scanning, so each start() begins the scan from a stopped
                    // state.
                    BluetoothHelper.stopBlueTooth(fragment.requireContext())
                    BluetoothHelper.scanBlueTooth(fragment.requireContext())
                    requestLocationUpdates()
                }, { error: Throwable ->
                    MLog.e(error)
                })
        }
    }

    fun stop(context: Context) {
        // Only Bluetooth is stopped here.
        BluetoothHelper.stopBlueTooth(context)
    }

}
