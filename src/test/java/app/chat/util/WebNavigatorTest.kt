/*
 * Checks which intent WebNavigator starts, using Robolectric's shadow activity and application. A
 * web link opened with a request code goes to the web activity for a result carrying that code. A
 * JSON link with the action sms_login starts an intent whose action is the package name plus
 * .SmsLoginActivity.
 */
package app.chat.util

import android.app.Activity
import com.branoro.commonui.util.WebHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A screen that opens a link with a request code gets the web page's result back.
 */
@RunWith(RobolectricTestRunner::class)
class WebNavigatorTest {

    @Test
    fun webLinkOpenedWithARequestCodeIsStartedForItsResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebNavigator.openWithRequestCode("https://news.example.com/item/7", activity, "News", 7)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(WebHelper.WEB_ACTIVITY, started.intent.component!!.className)
        assertEquals(7, started.requestCode)
    }

    @Test
    fun smsLoginLinkStartsTheSmsLoginScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebNavigator.open("{\"action\":\"sms_login\"}", activity, null)
        // The login intent is read from the application's shadow, not from the activity's.
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(activity.packageName + ".SmsLoginActivity", started?.action)
    }
}
