package com.branoro.activity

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
import java.io.File
import java.nio.charset.Charset

/** TxtDisplayActivity shows a text file's text, decoded as GBK when it is not UTF-8. */
@RunWith(RobolectricTestRunner::class)
class TxtDisplayActivityTest {

    @Test
    fun gbkTextFileIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val text = "会议纪要\nminutes"
        val file = File(app.cacheDir, "minutes.txt").apply { writeBytes(text.toByteArray(Charset.forName("GBK"))) }
        val intent = Intent(app, TxtDisplayActivity::class.java)
            .putExtra(TxtDisplayActivity.TXT_URL, file.path)
            .putExtra(TxtDisplayActivity.TXT_TITLE, "Minutes")
        val activity = Robolectric.buildActivity(TxtDisplayActivity::class.java, intent).setup().get()
        val content = activity.findViewById<TextView>(R.id.content)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (content.text.isNotEmpty()) return@repeat
            Thread.sleep(50)
        }
        assertEquals(text, content.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_reload).visibility)
    }
}
