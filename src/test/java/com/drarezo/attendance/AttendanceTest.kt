/*
 * Tests the attendance reminder screen against a server. setUp stores the server's URL under
 * attendance_host in the default MMKV and starts the session for zhangsan. The test waits for the
 * clock-in time to load and turns the reminder on, then checks what the server kept. It then
 * changes that kept object and opens a second screen to see the change read back.
 */
package com.drarezo.attendance

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.drarezo.attendance.ui.AttendanceSettingActivity
import com.drarezo.mam.MamSdk
import com.drarezo.util.MMKVExtension
import com.branoro.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer

/** Attendance against the stub server's hrclock endpoints. */
@RunWith(RobolectricTestRunner::class)
class AttendanceTest {
    private lateinit var server: ConnectStubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "pwd", "10001", "Zhang San")
        server.tokens["T-att"] = "zhangsan"
        // The attendance endpoints are reached through this stored host, not through the MamSdk
        // API URL.
        MMKVExtension.defaultMMKV().putString("attendance_host", server.httpBaseUrl())
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-att", "zhangsan", "pwd")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls until check holds, failing after 20 seconds; idling the main looper each round
     * delivers the server's replies to the screen.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun reminderSettingIsSavedAndReadBack() {
        val activity = Robolectric.buildActivity(AttendanceSettingActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchCompat>(R.id.switchAttendanceNotify)
        // The times load asynchronously, so the test waits for the text to be non-empty before
        // reading it; 08:30 is the server's first answer.
        waitFor { activity.findViewById<TextView>(R.id.txtClockInTime).text.isNotEmpty() }
        assertEquals("08:30", activity.findViewById<TextView>(R.id.txtClockInTime).text.toString())

        switch.isChecked = true
        // Checking the switch makes the screen send the settings; the wait ends once the server
        // holds an entry for zhangsan.
        waitFor { server.attendance.notifyInfo["zhangsan"] != null }
        val saved = server.attendance.notifyInfo["zhangsan"]!!
        assertTrue(saved.get("enableNotify").asBoolean)
        assertEquals("17:30", saved.get("clockOutNotifyTime").asString)

        // a new screen shows what the server keeps
        saved.addProperty("clockInNotifyTime", "09:05")
        // saved is the object the server keeps, so changing it in place changes what this new
        // screen loads.
        val again = Robolectric.buildActivity(AttendanceSettingActivity::class.java).setup().get()
        waitFor { again.findViewById<TextView>(R.id.txtClockInTime).text.toString() == "09:05" }
        // The switch is on because the kept object still has enableNotify set to true.
        assertTrue(again.findViewById<SwitchCompat>(R.id.switchAttendanceNotify).isChecked)
    }
}
