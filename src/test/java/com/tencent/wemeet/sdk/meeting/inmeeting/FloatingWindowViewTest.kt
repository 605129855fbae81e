/*
 * Checks that the floating window adds its views to the window manager and reflects the audio and
 * recording state pushed into it. close removes all of its views again. The windows helper reads
 * the views that Robolectric's window manager shadow currently holds.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.floatingwindow.FloatingWindowView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The screen-share floating window opens over other apps, shows the shared-audio state and
 * closes again.
 */
@RunWith(RobolectricTestRunner::class)
class FloatingWindowViewTest {

    private fun windows(context: Context): List<View> {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Returns the views added to the window manager and not yet removed, in the order they
        // were added.
        return (shadowOf(wm) as ShadowWindowManagerImpl).views
    }

    @Test
    fun floatingWindowOpensShowsAudioStateAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val window = FloatingWindowView(app)

        window.create(true, true)
        val shown = windows(app)
        // create(true, true) adds two windows. Index 0 is the one holding the shared-audio text,
        // and index 1 is the record window read in the next test.
        assertEquals(2, shown.size)
        val params = shown[0].layoutParams as WindowManager.LayoutParams
        // TYPE_APPLICATION_OVERLAY is the window type that draws over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)

        window.updateShareAudioState(Variant.ofMap("share_audio_state" to true, "share_audio_text" to "Sharing sound"))
        assertEquals("Sharing sound", shown[0].findViewById<TextView>(R.id.tvSharedAudio).text.toString())

        window.close()
        // After close no view is left in the window manager.
        assertEquals(0, windows(app).size)
    }

    @Test
    fun recordWindowFollowsTheRecordingState() {
        val app = RuntimeEnvironment.getApplication()
        val window = FloatingWindowView(app)

        window.create(false, false)
        val record = windows(app)[1]
        // With create(false, false) the record window is added but starts GONE.
        // updateRecordFloatingWindow then switches it between VISIBLE and GONE.
        assertEquals(View.GONE, record.visibility)
        window.updateRecordFloatingWindow(true)
        assertEquals(View.VISIBLE, record.visibility)
        window.updateRecordFloatingWindow(false)
        assertEquals(View.GONE, record.visibility)
    }
}
