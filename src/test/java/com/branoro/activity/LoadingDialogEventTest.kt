package com.branoro.activity

import android.content.Intent
import android.os.Looper
import com.branoro.StartExample
import com.branoro.utils.AvChatUtil
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.AVChatBean
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The loading dialog that the call actions post (ShowLoadingDialogEvent) shows on the screen in
 * front while the call gateway is asked, and goes when its answer comes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class LoadingDialogEventTest {

    @After
    fun tearDown() {
        StartExample.HostApplication.server.stop()
    }

    @Test
    fun joiningAnEndedGroupCallShowsLoadingUntilTheServerAnswers() {
        val app = RuntimeEnvironment.getApplication()
        // the call gateway's client of an earlier test points at that test's server; no call is on
        AVChatBean.sAVChatBean = null
        TencentAVChatManager.singleUiState = ChatUIState.NORMAL
        TencentAVChatManager.groupUiState = ChatUIState.NORMAL
        val file = File(app.cacheDir, "note.txt").apply { writeText("note") }
        val screen = Robolectric.buildActivity(TxtDisplayActivity::class.java,
            Intent(app, TxtDisplayActivity::class.java).putExtra(TxtDisplayActivity.TXT_URL, file.path)).setup().get()

        // a group chat's "join" on a call that has ended: the server finds no room for the group
        AvChatUtil.joinByGroupTop(screen, "group-1", "room-1", 2)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        val end = System.nanoTime() + 20_000_000_000
        while (loading.isShowing) {
            if (System.nanoTime() > end) throw AssertionError("the loading dialog stayed")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
