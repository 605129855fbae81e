/*
 * Lets an outside worker clock in at a nearby place. onCreate shows a loading dialog and starts
 * beginLocation, which checks GPS and permissions and then asks for a single location fix. On a
 * successful fix, AttendanceLocationListener moves the map and calls refreshPoint. refreshPoint
 * searches for nearby places, fills the adapter and refreshes the menu, so the confirm action
 * appears. Confirming sends the selected place through uploadLocationInfo, and logRecord appends
 * every upload attempt and outcome to a log file.
 */
package com.drarezo.attendance.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.drarezo.attendance.adapter.OutworkerPoiAdapter
import com.drarezo.attendance.event.OutworkerSuccessEvent
import com.drarezo.attendance.map.LongiAMapPoiProvider
import com.drarezo.attendance.model.ClockInRequest
import com.drarezo.attendance.model.OutworkerPoiItem
import com.drarezo.attendance.rest.LongiClient
import com.drarezo.attendance.utils.AttendanceHelper
import com.drarezo.attendance.utils.PermissionCallback
import com.drarezo.attendance.utils.TimeHelper
import com.drarezo.base.LogHelper
import com.drarezo.location.ILocation
import com.drarezo.location.IPoiItem
import com.drarezo.location.LocationListener
import com.drarezo.location.LocationManager
import com.drarezo.location.LocationRequest
import com.drarezo.location.PoiSearchListener
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.DeviceHelper
import com.drarezo.util.GPSUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.ActivityOutworkerAttendanceBinding
import com.branoro.wrap.R as WrapR
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

@SuppressLint("MissingPermission")
class OutworkerActivity : McBaseActivity() {
    companion object {
        @JvmField
        var currentCityCode = ""
    }

    lateinit var binding: ActivityOutworkerAttendanceBinding
    lateinit var poiListAdapter: OutworkerPoiAdapter
    /**
     * Kept so that a repeated confirm, or onDestroy, can dispose a pending upload.
     */
    private var uploadDisposable: Disposable? = null

    /**
     * Called from onCreate and from the location button, so a new single-shot request is made each
     * time it is tapped.
     */
    private fun beginLocation() {
        // With GPS off the check shows its dialog and never calls back, so the loading dialog
        // is closed here.
        if (!GPSUtils.isGpsAvailable(this)) hideTipsDialog()
        AttendanceHelper.checkGpsAndPermissions(this,object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (!granted) {
                    hideTipsDialog()
                    return
                }
                // A single-shot request delivers one fix to a new listener, which then calls back
                // into this activity.
                val request = LocationRequest.Builder().setSingleShot(true).build()
                LocationManager.instance.requestLocationUpdates(request, AttendanceLocationListener())
            }
        })
    }

    inner class AttendanceLocationListener : LocationListener {
        private fun locationToJson(location: ILocation<*>): JSONObject {
            val json=JSONObject()
            // "code" is always set. On a non-zero error only "msg" is added, so onLocationChanged
            // stops before reading latitude and longitude.
            json.put("code", location.errorCode)
            if (location.errorCode == 0) {
                json.put("code", location.errorCode)
                json.put("longitude", location.longitude)
                json.put("latitude", location.latitude)
                json.put("address", location.address)
                json.put("country", location.country)
                json.put("province", location.province)
                json.put("city", location.city)
                json.put("citycode", location.cityCode)
                json.put("district", location.district)
                json.put("street", location.street)
            } else {
                json.put("msg", location.errorInfo)
            }
            return json
        }

        /**
         * A non-zero code closes the loading dialog and leaves the map and list as they were.
         */
        override fun onLocationChanged(location: ILocation<*>) {
            try {
                val json = locationToJson(location)
                MLog.d("onLocationChanged:$json")
                if (json.optInt("code") != 0) {
                    hideTipsDialog()
                    return
                }
                // Latitude and longitude are read back from the JSON, not from the location
                // object.
                binding.mapOutworker.changeLatLng(json.optDouble("latitude"), json.optDouble("longitude"))
                refreshPoint(json)
            } catch (e: JSONException) {
                MLog.e(e)
            }
        }
    }

    /**
     * The text callback builds one log entry with the time, the whole POI list, the selected
     * position, the request and the result. byDate(true) with APPEND_TEXT adds it to a log file
     * under that file name.
     */
    private fun logRecord(request: ClockInRequest?,result: String?){
        LogHelper.builder()
            .context(ConnectApplication.getInstance())
            .fileName("acme_outworker")
            .fileType(LogHelper.FileType.LOG)
            .mode(LogHelper.WriteMode.APPEND_TEXT)
            .text(object : LogHelper.TextCallback {
                override fun getText(): String {
                    val time = TimeHelper.formatYMD_HMS(ConnectApplication.getInstance(), Date())
                    val poiList = Gson().toJson(poiListAdapter.poiList)
                    // A null request is written as the literal text "request == null", so the
                    // missing-selection case still leaves an entry.
                    val chooseRequest = if (request != null) Gson().toJson(request) else "request == null"
                    return  "\n>>>时间: $time\n" +
                            "地点: ${poiList}\n" +
                            "选中: position=${poiListAdapter.choosePosition}\n" +
                            "参数: ${chooseRequest} \n" +
                            "结果: $result \n" +
                            "接口: hrclock/v5/app/record/addClockMain \n版本：2.1.2"
                }

            })
            .byDate(true)
            .record()
    }


    private fun uploadLocationInfo() {
        // With no selected item, nothing is sent. The user gets a toast and a log entry with a
        // null request.
        if(poiListAdapter.selectItem!=null){
            val request = ClockInRequest()
            request.fdDeviceId = DeviceHelper.deviceId(this)
            request.fdSiteId = ""
            request.fdSiteName = poiListAdapter.selectItem?.title
            request.fdType = "G"
            request.docCreateTime = TimeHelper.formatYMD_HMS(this, Date())
            // The site name comes from the selected item's title. A null or blank name stops here,
            // before any network call.
            if (request.fdSiteName.isNullOrBlank()) {
                ToastUtils.showShort(this, R.string.longi_outworker_poi_title_null)
                logRecord(request,"地点列表名称为空，请检查日志")
                return
            }
            // Any earlier upload still running is disposed, so only the latest confirm can finish
            // the activity.
            uploadDisposable?.dispose()
            uploadDisposable = LongiClient.create(this).uploadClockInfo(MucSdk.accessToken(), request)
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideTipsDialog()
                }
                .subscribe({
                    // A null response is treated as a failure, and its message is shown as "null".
                    if (it != null && it.isSuccess) {
                        // fdSiteName cannot be null here, because blank names returned earlier.
                        // The event carries the name to listeners outside this screen before the
                        // activity finishes.
                        EventBus.getDefault().post(OutworkerSuccessEvent(request.fdSiteName!!))
                        ToastUtils.showShort(this, R.string.longi_attendance_success)
                        finish()
                    } else {
                        ToastUtils.showShort(this, getString(R.string.longi_outworker_failed) + ":" + it?.msg)
                    }
                    // The result is logged on success and on failure, after the toast.
                    logRecord(request,Gson().toJson(it))
                }, {
                    MLog.e(it.message)
                    ToastUtils.showShort(this, getString(R.string.longi_outworker_failed) + ":" + it.message)
                    logRecord(request,it.message)
                })
        }else{
            ToastUtils.showShort(this, R.string.longi_outworker_poi_null)
            logRecord(null,"当前列表为空，没有选中任何考勤地点")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOutworkerAttendanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.longi_outworker_title)
        // The map view receives the intent extras and saved state, and it is bound to the activity
        // lifecycle for its own lifecycle calls.
        binding.mapOutworker.onCreate(intent.extras, savedInstanceState)
        binding.mapOutworker.bindLifecycle(lifecycle)

        poiListAdapter = OutworkerPoiAdapter(this, mutableListOf())
        binding.listOutworkerPoint.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.listOutworkerPoint.adapter = poiListAdapter

        // The empty layout follows the adapter, so an empty-state view can show until the first
        // search fills the list.
        val emptyTarget = McEmptyLayout.bindTarget(binding.listOutworkerPoint)
        emptyTarget.bindAdapter(poiListAdapter)
            .padding(0, resources.getDimensionPixelSize(WrapR.dimen.mc_px_5), 0, 0)
            .requestShowTargetView()

        // beginLocation and the search callbacks close this dialog. beginLocation closes it itself
        // when GPS is off.
        showLoading()
        beginLocation()

        binding.imgOutworkerLocation.setOnClickListener { beginLocation() }
    }

    private fun refreshPoint(json: JSONObject) {
        val latitude = json.optDouble("latitude")
        val longitude = json.optDouble("longitude")
        var citycode = json.optString("citycode")
        // Each call creates a new provider and registers it as a lifecycle observer of this
        // activity.
        val provider = LongiAMapPoiProvider(context)
        lifecycle.addObserver(provider)
        // A non-empty code from this fix replaces the shared one. An empty code takes the last
        // stored one, which is still "" if no fix has had a code.
        if (!TextUtils.isEmpty(citycode)) {
            currentCityCode = citycode
        } else {
            citycode = currentCityCode
        }
        val types="010000|020000|030000|040000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000|200000|210000|220000|970000|990000"
        // The keyword is empty, so the search uses only the type list, the position and the city
        // code.
        provider.poiSearch("", types, 15, 1, latitude, longitude, citycode, object : PoiSearchListener {
            override fun onPoiSearched(poiItemList: List<IPoiItem>, errorCode: Int) {
                hideTipsDialog()
                MLog.d("errorCode=$errorCode poiItemList:${poiItemList.size}")
                val poiList = mutableListOf<OutworkerPoiItem>()
                // Items with a null or blank title are skipped. latLonPoint index 0 is stored as
                // latitude and index 1 as longitude.
                for (poiItem in poiItemList) {
                    if (poiItem.title.isNullOrBlank()) {
                        continue
                    }
                    val traceItem = OutworkerPoiItem()
                    traceItem.latitude = poiItem.latLonPoint[0]
                    traceItem.longitude = poiItem.latLonPoint[1]
                    traceItem.snippet = poiItem.snippet ?: ""
                    traceItem.title = poiItem.title
                    poiList.add(traceItem)
                }
                // Tests poiList after blank titles are dropped. The current-position entry is
                // added when no usable result remains.
                if (poiList.isEmpty()) {
                    val traceItem = OutworkerPoiItem()
                    traceItem.latitude = latitude
                    traceItem.longitude = longitude
                    traceItem.snippet = ""
                    traceItem.title = getString(R.string.longi_outworker_current_poi)
                    poiList.add(traceItem)
                }
                // The list is never empty at this point, so invalidateOptionsMenu makes
                // onCreateOptionsMenu add the confirm action.
                poiListAdapter.setData(poiList)
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The confirm menu is only inflated after a search has filled poiList, so confirming
        // cannot happen before the first result.
        if (poiListAdapter.poiList.isNotEmpty()) {
            menuInflater.inflate(R.menu.menu_outworker_confirm, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The confirm item's id comes from the shared resources, not from this module's R.
        if (item.itemId == WrapR.id.action_confirm) {
            uploadLocationInfo()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view's state is added to the same bundle that onCreate later passes back to it.
        binding.mapOutworker.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The pending upload is disposed before super.onDestroy, so its callbacks no longer reach
        // the finished activity.
        uploadDisposable?.dispose()
        super.onDestroy()
    }
}
