/*
 * Shows a map screen that runs in one of two modes, chosen by the "action" extra set by location
 * or navigate. In location mode the options menu offers a delivery item that returns a picked or
 * last known point to the caller through setResult. In navigate mode the menu offers navigation,
 * which lists the installed map apps from string resources and hands the target lat/lng extras to
 * one of them. If none of them is installed, it falls back to a geo: URI and then to a web link.
 * Menu visibility follows map location updates through invalidateOptionsMenu.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.drarezo.location.MapController
import com.drarezo.location.McMapView
import com.drarezo.log.MLog
import com.drarezo.util.AppUtils
import com.drarezo.util.GPSUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.utils.ChinaMapShift
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.p_session_activity_map.*

class MapActivity : McBaseActivity() {

    // EXTRA_ACTION holds ACTION_LOCATION or ACTION_NAVIGATE, and onCreateOptionsMenu reads it to
    // pick the menu. The lat/lng extras use the bare keys "lat" and "lng" rather than constants.
    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_DESC = "extra_desc"
        const val ACTION_LOCATION = 1
        const val ACTION_NAVIGATE = 2

        @JvmStatic
        fun location(context: Context) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_LOCATION)
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so service or application contexts get the flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun navigate(context: Context, lat: Double, lng: Double, desc: String?) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_NAVIGATE)
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra(EXTRA_DESC, desc)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Pairs a display name with its package and whether that package was found on the device.
         * The dialog shows only entries whose installed flag is true.
         */
        data class NavMapInfo(var name: String, var installed: Boolean, var packageName: String)


        /**
         * getPackageInfo throws when the package is absent, and catching Throwable turns that, or
         * any other failure, into false.
         */
        private fun isInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: Throwable) {
                false
            }
        }
    }

    // The point that a map click marked takes priority over the last known location. If both are
    // null, nothing is returned and the screen stays open.
    private fun clickDelivery() {
        var location = map.getShowInWindowMarkerLocation()
        if (location == null) location = map.getLastKnownLocation()
        if (location != null) {
            val intent = Intent()
            intent.putExtra("latitude", location.latitude)
            intent.putExtra("longitude", location.longitude)
            intent.putExtra("address", location.address)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // The Disposable returned by subscribe is dropped, and the annotation silences the lint
    // warning about it.
    @SuppressLint("CheckResult")
    private fun clickNavigator() {
        // The three package lookups run on an IO thread, and the list is delivered on the main
        // thread, where the dialog is built.
        Observable.fromCallable {
            val mapList = ArrayList<NavMapInfo>()
            mapList.add(createNavMapInfo(getString(R.string.p_custom_map_gaode),
                    getString(R.string.p_custom_map_gaode_package)))

            mapList.add(createNavMapInfo(getString(R.string.p_custom_map_baidu),
                    getString(R.string.p_custom_map_baidu_package)))

            mapList.add(createNavMapInfo(getString(R.string.p_custom_map_tencent),
                    getString(R.string.p_custom_map_tencent_package)))
            mapList
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ list ->
            val items = list.filter { it.installed }.map { it.name }.toTypedArray()
            // items keeps the list order of only the installed apps. When it is empty, the else
            // branch opens a geo: URI instead of showing a dialog.
            if (items.isNotEmpty()) {
                AlertDialog.Builder(activity).setItems(items) { _, which ->
                    list.lastOrNull { it.name == items[which] }?.let {
                        it.packageName?.let {
                    // Missing extras default to NaN, which then goes into the URI unchanged.
                    val lat = intent.getDoubleExtra("lat", Double.NaN)
                    val lng = intent.getDoubleExtra("lng", Double.NaN)
                    val desc = intent.getStringExtra(EXTRA_DESC)

                    when {
                        it == getString(R.string.p_custom_map_gaode_package) -> {
                            //高德地图
                            navGaode(lng, lat)
                        }
                        it == getString(R.string.p_custom_map_baidu_package) -> {
                            //百度地图
                            navBaidu(lng, lat)
                        }
                        it == getString(R.string.p_custom_map_tencent_package) -> {
                            //腾讯地图
                            navTencent(lng, lat, desc)
                        }
                    }
                        }
                    }
                }.show()
            } else {
                val lat = intent.getDoubleExtra("lat", Double.NaN)
                val lng = intent.getDoubleExtra("lng", Double.NaN)
                try {
                    // For example, lat 31.2 and lng 121.5 give "geo:31.2,121.5".
                    val mUri = Uri.parse("geo:$lat,$lng")
                    val mIntent = Intent(Intent.ACTION_VIEW, mUri)
                    //根据过滤条件，显示地图应用列表（高德、腾讯、百度地图）
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(mIntent)
                } catch (e: ActivityNotFoundException) {
                    // This web link is used only when no installed app handles the geo: URI. The
                    // point is converted with bd_encrypt first, and the link puts latitude before
                    // longitude.
                    val loc = ChinaMapShift.bd_encrypt(ChinaMapShift.Location(lat, lng))
                    val uri = Uri.parse("http://api.map.baidu.com/marker?location=${loc.lat},${loc.lng}&title=position&content=MyPosition&output=html&src=sampleapp")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        })
    }

    // Called inside the fromCallable block, so the package lookup runs off the main thread.
    private fun createNavMapInfo(name: String, packageName: String): NavMapInfo {
        val installed = isInstalled(context, packageName)
        return NavMapInfo(name, installed, packageName)
    }

    /**
     * 打开百度导航
     */
    private fun navBaidu(mStartLon: Double, mStartLat: Double, cordType: String = "gcj02") {
        // With the default coord_type, lat 31.2 and lng 121.5 yield
        // destination=31.2,121.5&coord_type=gcj02. The caller never overrides cordType.
        val url = "baidumap://map/direction?destination=$mStartLat,$mStartLon&coord_type=$cordType&mode=driving&src=${packageName}"

        val intent = Intent()
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /*打开高德地图导航功能*/
    internal fun navGaode(mEndLongitude: Double, mEndLatitude: Double) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        // dlat and dlon carry the destination latitude and longitude as separate query parameters,
        // so their order in the URI does not matter.
        intent.data = Uri.parse("amapuri://route/plan/?dlat=${mEndLatitude}&dlon=${mEndLongitude}&dev=0&t=0")
        startActivity(intent)
    }

    /*打开腾讯地图导航功能*/
    internal fun navTencent(destinationLongitude: Double, destinationLatitude: Double, to: String?) {
        // tocoord is written latitude first. to is encoded so that spaces or '&' in the
        // description cannot break the query, and it is left out when null.
        val mBuffer = StringBuffer("qqmap://map/routeplan?type=drive")
        mBuffer.append("&tocoord=")
        mBuffer.append(destinationLatitude)
        mBuffer.append(",")
        mBuffer.append(destinationLongitude)
        if (to != null) mBuffer.append("&to=" + Uri.encode(to))
        val qqMapUri = Uri.parse(mBuffer.toString())
        startActivity(Intent(Intent.ACTION_VIEW, qqMapUri))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_map)
        // The launch extras are handed to the map view along with the saved state, so it receives
        // the same action and lat/lng values.
        map.onCreate(intent.extras, savedInstanceState)
        map.bindLifecycle(lifecycle)
        // Each location change re-runs onCreateOptionsMenu, which shows the delivery item once
        // getLastKnownLocation is non-null.
        map.setOnLocationChangeListener {
            invalidateOptionsMenu()
            MLog.i("MapActivity $it")
        }
        map.setOnMapClickListener { latitude, longitude ->
            // Marks the clicked point on the map with the "current location" title
            with(MapController) {
                // This marker is what clickDelivery reads first through
                // getShowInWindowMarkerLocation.
                map.showInWindowMarker(getString(R.string.mc_title_location_now), latitude, longitude)
            }
        }
        // The check runs on every onCreate, recreations included, so the dialog can reappear after
        // a configuration change.
        if (!GPSUtils.isGpsAvailable(this)) {
            val appName = AppUtils.getAppName(context)
            val content = getString(R.string.p_session_gps_unavailable, appName)
            AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
                    .setMessage(content)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.go_setting) { _, _ ->
                        val i = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(i)
                    }.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With no extra, the screen falls back to location mode and the delivery menu.
        val action = intent.getIntExtra("action", ACTION_LOCATION)
        if (action == ACTION_LOCATION) menuInflater.inflate(R.menu.delivery, menu)
        else menuInflater.inflate(R.menu.navigation, menu)
        val actionItem = menu.findItem(R.id.action_delivery)
        // When the inflated menu has no such item, the ?. call skips it. Otherwise the item is
        // shown only once a location is known.
        actionItem?.isVisible = map.getLastKnownLocation() != null
        return true
    }

    // Returning true marks the click as consumed. Other items go to the base class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delivery) {
            clickDelivery()
            return true
        } else if (item.itemId == R.id.action_navigation) {
            clickNavigator()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super so the map's state lands in the same Bundle that onCreate later
        // passes to map.onCreate.
        map.onSaveInstanceState(outState)
    }

    // The base activity reads this resource id as the action bar title.
    override fun getActionBarTitle(): Int {
        return R.string.position
    }

}
