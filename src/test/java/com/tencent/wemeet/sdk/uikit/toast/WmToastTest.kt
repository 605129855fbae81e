/*
 * Checks that WmToast.makeText returns a DialogToast backed by a dialog, and that its timing
 * follows DURATION_SHORT and DURATION_LONG. It does this by advancing the paused main looper in
 * steps just before and just after each limit.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import com.tencent.wemeet.sdk.util.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WmToastTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * idleFor moves the main looper's clock forward, so the toast's delayed dismiss runs only once
     * the summed time passes its duration.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aShortToastShowsItsTextAndGoesAwayAfterTwoSeconds() {
        val toast = WmToast.makeText(activity, "Copied") as DialogToast
        toast.show()

        assertTrue(toast.dialog.isShowing)
        assertEquals("Copied", toast.dialog.findViewById<TextView>(R.id.tvContent).text.toString())

        // At 100 ms before the short limit the dialog is still up. The next 200 ms put the clock
        // 100 ms past the limit, and by then it has closed.
        idle(DialogToast.DURATION_SHORT - 100)
        assertTrue(toast.dialog.isShowing)
        idle(200)
        assertFalse(toast.dialog.isShowing)
    }

    @Test
    fun aLongToastStaysForThreeAndAHalfSeconds() {
        val toast = WmToast.makeText(activity, R.string.wm_share_copy_invite, Toast.LENGTH_LONG) as DialogToast
        toast.show()

        assertEquals("Copy invitation", toast.dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // After DURATION_SHORT + 100 the toast is still showing. The next step brings the total to
        // DURATION_LONG + 100, which is past the long limit.
        idle(DialogToast.DURATION_SHORT + 100)
        assertTrue(toast.dialog.isShowing)
        idle(DialogToast.DURATION_LONG - DialogToast.DURATION_SHORT)
        assertFalse(toast.dialog.isShowing)
    }

    @Test
    fun aToastShowsOnceUntilCancelled() {
        val toast = WmToast.makeText(activity, "Once") as DialogToast
        toast.show()

        // A second show while the toast is visible throws IllegalStateException, and cancel closes
        // the dialog so show works again.
        assertTrue(runCatching { toast.show() }.exceptionOrNull() is IllegalStateException)

        toast.cancel()
        assertFalse(toast.dialog.isShowing)
        toast.show()
        assertTrue(toast.dialog.isShowing)
    }

    @Test
    fun coreDurationsMapToToastLengths() {
        // Both small and large inputs are accepted: 0 and 1 pick short and long, 1500 still gives
        // short, and 3000 gives long.
        assertEquals(Toast.LENGTH_SHORT, WmToast.toDurationType(0))
        assertEquals(Toast.LENGTH_LONG, WmToast.toDurationType(1))
        assertEquals(Toast.LENGTH_SHORT, WmToast.toDurationType(1500))
        assertEquals(Toast.LENGTH_LONG, WmToast.toDurationType(3000))
    }
}
