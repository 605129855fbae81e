/*
 * Tests the attendance tab after signing in from the launcher, against the application's shared
 * server. phoneAt grants location and Bluetooth permissions, sets a GPS fix, connects
 * LocationManager.instance to a LocationProcessService and signs in as lin. attendanceTab then
 * opens the tab, waits until the clock-in button is enabled, and drains the activities started so
 * far. This way each test sees only what its own clicks start. Places, beacons and the sticky
 * server-list event are static, so setUp and tearDown clear them between tests. Results are read
 * from the server's records per user and from the tab's binding.
 */
package com.drarezo.attendance

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiSearch
import com.branoro.FromStart
import com.branoro.OnScreen
import com.branoro.FromStart.next
import com.branoro.FromStart.open
import com.branoro.FromStart.waitFor
import com.branoro.StartExample
import com.branoro.connect.R
import com.branoro.event.MucServerListOkEvent
import com.drarezo.attendance.ui.AttendanceFragment
import com.drarezo.attendance.ui.AttendanceSettingActivity
import com.drarezo.attendance.utils.BluetoothHelper
import com.google.gson.JsonObject
import com.drarezo.attendance.ui.OutworkerActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.location.LocationManager
import com.drarezo.location.LocationProcessService
import com.drarezo.main.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.greenrobot.eventbus.EventBus
import java.time.Duration

/**
 * From the launcher: the signed-in user's attendance tab clocks in with the phone's GPS fix
 * inside a site, or by the beacon of a site it hears; outside every site a field worker picks a
 * nearby place and clocks in there, and anyone else is refused. The reminder settings entry shows when the server list turns
 * the switch on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class ClockInTabTest {
    private val server get() = StartExample.HostApplication.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        com.drarezo.app.drainEventBusMainPoster()
        // PoiSearch.PLACES is static, so places one test adds would otherwise show up in the next.
        PoiSearch.PLACES.clear()
        // Beacons heard in an earlier test would otherwise still be in the helper's map.
        BluetoothHelper.bluetoothMap.clear()
        // A sticky event is handed to every new subscriber, so removing it means the tab sees only
        // the server lists posted during this test.
        EventBus.getDefault().removeStickyEvent(MucServerListOkEvent::class.java)
        // The adapter is enabled so the tab's Bluetooth LE scan can start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @After
    fun tearDown() {
        PoiSearch.PLACES.clear()
        // Releases the binding to the location service that the app made, before the server stops.
        LocationManager.instance.unbind(app)
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun clockInInsideASiteByGps() {
        // The phone is 0.001° of latitude (about 111 m) from the site's centre, which this test
        // expects to count as inside the site.
        server.attendance.addSite("s1", "Plant 1", "FD-1", 52.5200, 13.4050, 500.0)
        val tab = attendanceTab(phoneAt(52.5210, 13.4050))
        tab.binding!!.clockInButton.performClick()
        waitFor { server.attendance.records["lin"]?.size == 1 }
        assertEquals("b", server.attendance.records["lin"]!!.single().get("fdType").asString)
        waitFor { tab.binding!!.clockInDes.text.toString() == "Plant 1" }
        // the day's records are read again after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { tab.binding!!.recordList.adapter!!.itemCount == 1 }
    }

    @Test
    fun fieldWorkerOutsideEverySiteClocksInAtANearbyPlace() {
        server.attendance.addSite("s1", "Plant 1", "FD-1", 52.5200, 13.4050, 500.0)
        // lin is listed as a field worker, so a clock-in outside every site opens the place list
        // instead of being refused.
        server.attendance.outworkers.add("lin")
        PoiSearch.PLACES.add(PoiItem("p1", LatLonPoint(48.1375, 11.5760), "Client office", "Marienplatz 1"))
        // This fix is hundreds of kilometres from the site.
        val main = phoneAt(48.1371, 11.5754)
        val tab = attendanceTab(main)
        tab.binding!!.clockInButton.performClick()

        // the server answers that the user works in the field: the place list opens
        val field = open(next(main), OutworkerActivity::class.java)
        // Waits until the place search has filled the adapter with the place added above.
        waitFor { field.poiListAdapter.poiList.firstOrNull()?.title == "Client office" }
        val list = field.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listOutworkerPoint)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Clicking the first row chooses that place. performIdentifierAction returns true only
        // when the confirm action is handled.
        list.getChildAt(0).performClick()
        assertTrue(field.toolbar!!.menu.performIdentifierAction(com.branoro.wrap.R.id.action_confirm, 0))
        waitFor { field.isFinishing }
        val record = server.attendance.records["lin"]!!.single()
        // The saved record carries the chosen place's name as its site name.
        assertEquals("G", record.get("fdType").asString)
        assertEquals("Client office", record.get("fdSiteName").asString)
        waitFor { tab.binding!!.clockInDes.text.toString() == "Client office" }
    }

    @Test
    fun fieldWorkerWhoseNearbyPlacesAllLackANameIsOfferedTheCurrentPosition() {
        server.attendance.addSite("s1", "Plant 1", "FD-1", 52.5200, 13.4050, 500.0)
        server.attendance.outworkers.add("lin")
        // This place's name is a single space.
        PoiSearch.PLACES.add(PoiItem("p1", LatLonPoint(48.1375, 11.5760), " ", "Marienplatz 1"))
        val main = phoneAt(48.1371, 11.5754)
        val tab = attendanceTab(main)
        tab.binding!!.clockInButton.performClick()

        // the only place found has a blank name: the list offers the current position instead
        val field = open(next(main), OutworkerActivity::class.java)
        // The blank-named place is not listed; the only entry is the current-position label.
        waitFor { field.poiListAdapter.poiList.singleOrNull()?.title == app.getString(R.string.longi_outworker_current_poi) }
    }

    @Test
    fun clockInOutsideEverySiteIsRefused() {
        server.attendance.addSite("s1", "Plant 1", "FD-1", 52.5200, 13.4050, 500.0)
        val main = phoneAt(48.1371, 11.5754)
        val tab = attendanceTab(main)
        tab.binding!!.clockInButton.performClick()
        // lin is not a field worker here, so the refusal shows the failure toast, adds no record
        // and starts no activity.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.longi_attendance_failed) }
        assertTrue(server.attendance.records["lin"].isNullOrEmpty())
        // attendanceTab drained the earlier intents, so null means the click started nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun clockInAtASiteByItsBeacon() {
        // The site's code "10-3" is what the beacon check waits for below; its coordinates are far
        // from the phone's fix.
        server.attendance.addSite("s2", "Gate 2", "10-3", 31.2300, 121.4700, 100.0)
        val tab = attendanceTab(phoneAt(52.5200, 13.4050))
        // the tab scans for beacons; the phone hears the site's beacon (iBeacon: major 10, minor 3)
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        // A registered callback shows the tab has started an LE scan.
        assertTrue(scanner.scanCallbacks.isNotEmpty())
        // The advertisement is a fixed prefix, then FILTER_UUID turned into bytes two hex digits
        // at a time, then a fixed suffix. The UUID string must therefore be plain hex of even
        // length, or toInt(16) throws.
        val record = byteArrayOf(0x02, 0x01, 0x06, 0x1A, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15) +
                BluetoothHelper.FILTER_UUID.chunked(2).map { it.toInt(16).toByte() }.toByteArray() +
                byteArrayOf(0x00, 0x0A, 0x00, 0x03, 0xC5.toByte())
        // ScanRecord.parseFromBytes is not public API, so it is called by reflection.
        val scanRecord = ReflectionHelpers.callStaticMethod<ScanRecord>(ScanRecord::class.java, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(ByteArray::class.java, record))
        // The result comes from a fixed device address with RSSI -60 and timestamp 0.
        val result = ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), scanRecord, -60, 0)
        // Every registered callback receives the result, as if the scanner had heard it.
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        // The helper now reports the site's code, so the next clock-in can match by beacon.
        waitFor { BluetoothHelper.getValidFdCoding() == "10-3" }

        tab.binding!!.clockInButton.performClick()
        waitFor { server.attendance.records["lin"]?.size == 1 }
        // the phone is far from the site: the server found it by the beacon
        assertEquals("s2", server.attendance.records["lin"]!!.single().get("fdSiteId").asString)
        waitFor { tab.binding!!.clockInDes.text.toString() == "Gate 2" }
    }

    @Test
    fun reminderEntryShowsWhenTheServerListTurnsItOn() {
        // The server list carries auto_attend_switch with globalSwitch "on"; that entry is what
        // makes the settings entry visible below.
        server.serverScope["auto_attend_switch"] = JsonObject().apply { addProperty("globalSwitch", "on") }
        val main = phoneAt(52.5200, 13.4050)
        val tab = attendanceTab(main)
        // The entry appears only once the server list has been read, so the test waits for it.
        waitFor { tab.binding!!.settingText.visibility == View.VISIBLE }
        tab.binding!!.settingText.performClick()
        // Clicking the entry starts the reminder settings screen.
        assertEquals(AttendanceSettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun dateChooserArrowsTurnTheMonth() {
        val tab = attendanceTab(phoneAt(52.5200, 13.4050))
        // the tabs' pager slides to the tab, and the popup is laid out, in the frames a device draws
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        // Each round advances the looper by 50 ms and draws a frame, until the view has a visible
        // rectangle on screen.
        fun onScreen(v: View) = v.also {
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); it.rootView.draw(frame); it.getGlobalVisibleRect(android.graphics.Rect()) }
        }
        OnScreen.tap(onScreen(tab.binding!!.chooseDateLayout))
        // The date chooser opens as a popup window; its content view holds the month label and
        // arrows.
        val popup = shadowOf(app).latestPopupWindow.contentView
        val month = popup.findViewById<android.widget.TextView>(R.id.txtCurrentMonth)
        val thisMonth = month.text.toString()
        OnScreen.tap(onScreen(popup.findViewById(R.id.imgLastMonth)))
        // The expected label is last month in yyyy-MM form, taken from the device's calendar when
        // the check is made.
        val last = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1) }.time
        assertEquals(java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(last), month.text.toString())
        // The popup is already laid out by now, so the next arrow is tapped without waiting for
        // it.
        OnScreen.tap(popup.findViewById(R.id.imgNextMonth))
        // One step back and one forward returns the label to the month it first showed.
        assertEquals(thisMonth, month.text.toString())
    }

    /**
     * The phone (location on, a GPS fix, permissions granted) and its user signed in from the
     * launcher; the host connects the location service the app bound at its start.
     */
    private fun phoneAt(latitude: Double, longitude: Double): MainActivity {
        // The Bluetooth scan and connect permissions are granted along with the older ones, so the
        // beacon scan is allowed on any API level.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        // The fix is stored as the GPS provider's last known location, which is the position the
        // tab reads.
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
                Location(android.location.LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude })
        val name = ComponentName(app, LocationProcessService::class.java)
        // Idling lets the app bind to the location service first, and the assert checks that
        // LocationManager.instance is the bound connection.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).boundServiceConnections.contains(LocationManager.instance))
        val service = Robolectric.buildService(LocationProcessService::class.java).create().get()
        // The connection is handed the binder of a LocationProcessService built here, so location
        // requests go through a working service.
        LocationManager.instance.onServiceConnected(name, service.onBind(Intent(app, LocationProcessService::class.java)))

        // Sign-in comes last, after the location is ready.
        return FromStart.signIn("lin", "lin123")
    }

    private fun attendanceTab(main: MainActivity): AttendanceFragment {
        // The GPS provider is enabled again through the activity's own location service.
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        main.homeFragment.binding.bottomNavigationView.selectedItemId = R.id.tab_attendance
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.homeFragment.currentFragment as AttendanceFragment
        // An enabled clock-in button is the sign that the tab has finished loading.
        waitFor { tab.binding!!.clockInButton.isEnabled }
        // Drains the intents started so far, so later next() or null checks see only activities
        // started after this point.
        while (shadowOf(main).nextStartedActivity != null) Unit
        return tab
    }
}
