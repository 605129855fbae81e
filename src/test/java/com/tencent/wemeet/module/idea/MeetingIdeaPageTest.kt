/*
 * Opens the meeting idea page through the idea module's router, then calls the page's
 * bindPropHandler with an export callback. It checks what the page starts on the application: a
 * chooser wrapping ACTION_SEND for a written file, and nothing for an empty path.
 * MeetingModuleHost starts and stops the module around the test.
 */
package com.tencent.wemeet.module.idea

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.module.idea.activity.MeetingIdeaActivity
import com.tencent.wemeet.module.idea.modules.IdeaModuleRuntime
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Idea: the idea module's router opens the meeting idea page; a file the page exports is
 * offered to other apps.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingIdeaPageTest {

    @Before
    fun setUp() {
        MeetingModuleHost.start(IdeaModuleRuntime)
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(IdeaModuleRuntime)
    }

    @Test
    fun ideaPageOpensFromTheRouterAndSharesAnExportedFile() {
        val pages = ArrayList<Variant.Map>()
        IdeaModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        // navigate is called after subscribe so that the open-page event lands in pages.
        IdeaModuleRuntime.routerService.navigate("wemeet://page/meeting_idea", Variant.ofMap())
        val app = RuntimeEnvironment.getApplication()
        val intent = IdeaModuleRuntime.pageIntent(app, pages.single())!!
        assertEquals(MeetingIdeaActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(MeetingIdeaActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Each nextStartedActivity call pops one intent, so the loop empties the queue of whatever
        // the page started when it opened.
        while (shadowOf(app).nextStartedActivity != null) {
            // only what the export starts is looked at below
        }
        // The file is written first so that a real file exists at the path the callback receives.
        val exported = File(app.cacheDir, "idea-board.pdf").apply { writeText("board") }
        activity.bindPropHandler(mapOf("callback_action" to 324L, "param" to mapOf("path" to exported.path)))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The intent to send sits inside the chooser under EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)

        // an empty path is not offered
        activity.bindPropHandler(mapOf("callback_action" to 324L, "param" to mapOf("path" to "")))
        // Null means the empty path started no activity at all.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
