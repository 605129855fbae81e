package com.drarezo.appbrand

import android.app.Activity
import android.os.Bundle
import app.activity.ActivityStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mini-program channel answers through the ContentResolver under the authority the
 * manifest declares: a recent task is kept and read back; the exit closes the open screens and
 * forgets the task.
 */
@RunWith(RobolectricTestRunner::class)
class AppBrandContentProviderTest {
    @Before
    fun setUp() {
        // screens of earlier test classes are not this process's
        ActivityStack.activityStack.clear()
        ActivityStack.resumedStack.clear()
    }

    @Test
    fun recentTaskIsKeptAndTheExitClosesTheScreens() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val task = Bundle().apply { putString("url", "http://h5.test/leave/index.html") }
        AppBrandContentProvider.call(app, "saveRecentTask", null, task)
        assertEquals("http://h5.test/leave/index.html", AppBrandContentProvider.call(app, "storeRecentTask", null, null)!!.getString("url"))

        AppBrandContentProvider.call(app, "exitTask", null, null)
        assertTrue(screen.isFinishing)
        assertNull(AppBrandContentProvider.call(app, "storeRecentTask", null, null))
    }
}
