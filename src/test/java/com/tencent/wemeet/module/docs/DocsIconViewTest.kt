/*
 * Puts the docs module's DocsIconView in a toolbar activity after MeetingModuleHost has started
 * the module. It then pushes properties on the view's model ref to set the title, the new mark,
 * the page to open and the enabled state. A click is checked through the handle calls, and the
 * page opened by the pushed address is checked through the activity's started-for-result queue.
 */
package com.tencent.wemeet.module.docs

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity
import com.tencent.wemeet.module.docs.modules.DocsModuleRuntime
import com.tencent.wemeet.module.docs.view.DocsIconView
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Docs: the docs entry of the docs module gets its view model, shows its title, asks the core
 * for the list on a tap and opens the docs list page with the address the core answers; while
 * docs are off a tap reaches nobody.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = OnScreen.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocsIconViewTest {

    class ToolbarActivity : MVVMActivity() {
        lateinit var docs: DocsIconView

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            val toolbar = FrameLayout(this)
            docs = LayoutInflater.from(this).inflate(R.layout.wm_docs_view, toolbar, false) as DocsIconView
            toolbar.addView(docs)
            setContentView(toolbar)
        }
    }

    @Before
    fun setUp() {
        MeetingModuleHost.start(DocsModuleRuntime)
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(DocsModuleRuntime)
    }

    @Test
    fun docsEntryOpensTheListTheCoreAnswers() {
        val activity = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val docs = activity.docs
        val ref = docs.getViewModel().nativeRef
        // The core reports type 1 for this view model.
        assertEquals(1, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 1000, Variant.ofString("Documents"))
        assertEquals("Documents", docs.findViewById<TextView>(R.id.nameTV).text.toString())
        // the "new" mark beside the title
        MeetingCore.pushProperty(ref, 1003, Variant.ofBoolean(true))
        // Idling lets layout run before the edges are compared.
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(docs.rootView)
        // The new mark starts at or after the title's right edge, so the two do not overlap
        // horizontally.
        assertTrue(docs.findViewById<View>(R.id.newIcon).left >= docs.findViewById<View>(R.id.nameTV).right)

        // Five seconds of uptime pass first so that tap throttling does not drop the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        docs.performClick()
        assertEquals(listOf(1), MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id })

        // Pushing this map is what opens the list page; no further click is needed.
        MeetingCore.pushProperty(ref, 1002, Variant.ofMap(
            "docs_list_url" to "https://docs.example/list",
            "subject" to "Weekly sync",
            "meeting_id" to 42L,
            "upload_button_show" to true,
            "upload_permission" to false
        ))
        // The page is started for result from this activity, so it is read from the activity's
        // shadow, not the application's.
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10003, opened.requestCode)
        assertEquals(DocsListWebViewActivity::class.java.name, opened.intent.component!!.className)
        assertEquals("https://docs.example/list", opened.intent.getStringExtra("docs_list_url"))
        // getLongExtra falls back to 0, so a missing or non-long meeting_id would fail here.
        assertEquals(42L, opened.intent.getLongExtra("meeting_id", 0L))

        // docs switched off: the entry dims and a tap no longer reaches the core
        MeetingCore.pushProperty(ref, 1004, Variant.ofMap("is_enable_doc" to false, "doc_disable_tips" to "Docs are off"))
        assertEquals(0.3f, docs.alpha)
        // The clock moves another 5 seconds, so the count staying at 1 after this click comes from
        // the disabled state, not from throttling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        docs.performClick()
        assertEquals(1, MeetingCore.calls("handle").count { it.ref == ref })
    }
}
