/*
 * Runs TxtDisplayActivity under Robolectric on two sources: a local file written in GBK, and a URL
 * served by ConnectStubServer and fetched through FileDownloader's download service. Each test
 * starts the activity with its intent extras. It then runs the main looper until the content view
 * has text or 20 seconds pass, and compares that text with what was written.
 */
package com.branoro.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branoro.connect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.liulishuo.filedownloader.services.FileDownloadService
import stub.server.ConnectStubServer
import java.io.File
import java.nio.charset.Charset
import java.time.Duration

/**
 * TxtDisplayActivity shows a text file's text, decoded as GBK when it is not UTF-8, and a text
 * file it downloads first.
 */
@RunWith(RobolectricTestRunner::class)
class TxtDisplayActivityTest {

    @Test
    fun gbkTextFileIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val text = "会议纪要\nminutes"
        // The text is written as GBK bytes rather than UTF-8, so the equality check below depends
        // on the activity picking the right charset.
        val file = File(app.cacheDir, "minutes.txt").apply { writeBytes(text.toByteArray(Charset.forName("GBK"))) }
        val intent = Intent(app, TxtDisplayActivity::class.java)
            .putExtra(TxtDisplayActivity.TXT_URL, file.path)
            .putExtra(TxtDisplayActivity.TXT_TITLE, "Minutes")
        val activity = Robolectric.buildActivity(TxtDisplayActivity::class.java, intent).setup().get()
        val content = activity.findViewById<TextView>(R.id.content)
        // Loading does not finish within setup(), so the loop idles the main looper and sleeps 50
        // ms per turn, for up to 20 s (20_000_000_000 ns). On a timeout the loop ends quietly and
        // the assertion below fails on the empty text.
        val end = System.nanoTime() + 20_000_000_000
        while (content.text.isEmpty() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A last idle runs main-thread tasks posted after the text was set, so the reload view's
        // visibility is read in its final state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(text, content.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_reload).visibility)
    }

    @Test
    fun downloadedTextFileIsShown() {
        val server = ConnectStubServer.start()
        // Each test starts its own server, and the finally block stops it even when an assertion
        // fails.
        try {
            val text = "agenda\nitem one"
            // Kotlin's toByteArray() encodes as UTF-8, so this case serves plain UTF-8 text at the
            // path that the intent's URL names.
            server.lightApp.files["/txt/agenda.txt"] = text.toByteArray()
            val app = RuntimeEnvironment.getApplication()
            // the host's part: Robolectric binds a service only to the binder a test names
            val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
            // The activity's bind to the separate-process download service then reaches the binder
            // of the service created above, inside the test process.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
            val intent = Intent(app, TxtDisplayActivity::class.java)
                .putExtra(TxtDisplayActivity.TXT_URL, server.httpBaseUrl() + "txt/agenda.txt")
                .putExtra(TxtDisplayActivity.TXT_IDENTIFIER, "agenda")
            val activity = Robolectric.buildActivity(TxtDisplayActivity::class.java, intent).setup().get()
            val content = activity.findViewById<TextView>(R.id.content)
            // FileDownloader hands its callbacks to the main thread in batches posted 10 ms ahead:
            // the paused looper's clock has to move for them to arrive.
            val end = System.nanoTime() + 20_000_000_000
            while (content.text.isEmpty() && System.nanoTime() < end) {
                // Each turn moves the paused clock 10 ms so that the delayed callback batches fall
                // due, and the 25 ms sleep gives the download threads time between turns.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(25)
            }
            assertEquals(text, content.text.toString())
        } finally {
            server.stop()
        }
    }
}
