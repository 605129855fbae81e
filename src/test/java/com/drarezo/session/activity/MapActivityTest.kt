/*
 * Tests the map screen in two modes, each opened through its own static launcher. The launcher's
 * started intent is captured and then used to build the activity. The map is reached through the
 * McMapView's first child. Picking fires a click on the map and reads the activity result.
 * Navigating checks the camera target. It then makes only an http browser resolvable and polls for
 * the web-map intent whose location query it parses.
 */
package com.drarezo.session.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.branoro.connect.R
import com.drarezo.location.McMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Map: pick a location to send, show a location message's point and navigate to it. */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the launcher, takes the intent it started and checks that it targets MapActivity. It
     * then builds the screen from that same intent, so the extras the launcher set reach onCreate.
     */
    private fun launched(start: () -> Unit): MapActivity {
        start()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
    }

    /**
     * Takes the first child of the McMapView to be the MapView. The cast fails if that layout
     * changes.
     */
    private fun MapActivity.amap() = (findViewById<McMapView>(R.id.map).getChildAt(0) as MapView).map

    @Test
    fun pickerSendsTheTappedPoint() {
        val activity = launched { MapActivity.location(app) }
        // Simulates a tap on the map. The delivery action then returns the tapped point as
        // latitude and longitude extras.
        activity.amap().click(LatLng(30.5, 114.3))
        assertTrue(activity.toolbar!!.menu.performIdentifierAction(R.id.action_delivery, 0))

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(30.5, result.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals(114.3, result.getDoubleExtra("longitude", 0.0), 1e-9)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationIsShownAndNavigationFallsBackToTheShiftedWebMap() {
        val activity = launched { MapActivity.navigate(app, 31.2304, 121.4737, "People's Square") }
        // The camera is centred on the given point when the screen opens.
        assertEquals(LatLng(31.2304, 121.4737).latitude, activity.amap().cameraTarget.latitude, 1e-9)
        assertEquals(121.4737, activity.amap().cameraTarget.longitude, 1e-9)

        // no map app and nothing for geo: links; a browser takes the web map
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("browser", "browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        // Clears earlier started intents, so the poll below sees only the one from navigation.
        shadowOf(app).clearNextStartedActivities()
        assertTrue(activity.toolbar!!.menu.performIdentifierAction(R.id.action_navigation, 0))

        var web: Intent? = null
        val end = System.currentTimeMillis() + 20000
        // Polls for up to 20 s. On timeout web stays null and the !! below fails the test.
        while (web == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            web = shadowOf(app).nextStartedActivity
            Thread.sleep(10)
        }
        val uri = web!!.data!!
        assertEquals("api.map.baidu.com", uri.host)
        // BD-09 of the GCJ-02 point, latitude first
        val (lat, lng) = uri.getQueryParameter("location")!!.split(",").map { it.toDouble() }
        // The expected values differ from 31.2304, 121.4737 because of the datum shift, checked to
        // 1e-4.
        assertEquals(31.23633, lat, 1e-4)
        assertEquals(121.48024, lng, 1e-4)
    }
}
