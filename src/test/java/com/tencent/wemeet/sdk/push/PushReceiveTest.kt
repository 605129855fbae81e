package com.tencent.wemeet.sdk.push

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.tencent.android.tpush.XGPushManager
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.wemeet.app.push.MessageReceiver
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ProcessLifecycleOwner
import com.tencent.wemeet.sdk.event.PushInitSuccess
import com.tencent.wemeet.sdk.launch.clearAppGlobals
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push receiver: the push client registers and the shown notifications follow their display and remove rules. */
@RunWith(RobolectricTestRunner::class)
class PushReceiveTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() {
        EventBus.getDefault().removeAllStickyEvents()
        clearAppGlobals()
    }

    private fun show(id: Int, uri: String) {
        nm.notify(id, Notification.Builder(app, "push").setContentTitle("meeting $id").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        // the push service hands the notification to the receiver the manifest names for its results
        val receiver = app.packageManager.queryBroadcastReceivers(
            Intent("com.tencent.android.xg.vip.action.FEEDBACK").setPackage(app.packageName), 0).single().activityInfo.name
        (Class.forName(receiver).getDeclaredConstructor().newInstance() as MessageReceiver)
            .onNotificationShowedResult(app, XGPushShowedResult(id.toLong(), id, "meeting $id", "", "", uri))
    }

    private fun shownIds() = nm.activeNotifications.map { it.id }.toSet()

    @Test
    fun shownNotificationsFollowTheirDisplayTypeAndRemoveFlag() {
        AppGlobals.init(app)
        ProcessLifecycleOwner.init(app)
        nm.createNotificationChannel(NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT))

        PushController.pushImpl.init(app, PushMessageReceiveHandler)
        assertNotNull(EventBus.getDefault().getStickyEvent(PushInitSuccess::class.java))
        PushController.pushImpl.bindAccount(app, "user-1")
        assertEquals("user-1", XGPushManager.getAccount())

        // in the background: a "remove on resume" notice stays until the app comes to the front
        show(7, "wemeet://push?type=1&display_type=2&remove_flag=1")
        // a notice whose parameters can't be read is left alone
        show(9, "wemeet://push?display_type=one")
        assertEquals(setOf(7, 9), shownIds())

        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(9), shownIds())

        // in the front: a background-only notice is taken down at once, one for both stays
        show(8, "wemeet://push?type=1&display_type=1")
        show(10, "wemeet://push?type=1&display_type=2")
        assertEquals(setOf(9, 10), shownIds())

        PushController.pushImpl.unregister(app)
        assertEquals(null, XGPushManager.getAccount())
    }
}
