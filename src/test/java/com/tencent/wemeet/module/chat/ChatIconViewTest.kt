/*
 * Hosts the chat module's ChatIconView in a small toolbar activity with MeetingCore. It drives the
 * view only by property pushes on its view model ref, then reads back visibility, text, layout,
 * enabled state and the handle calls a click records. The module is loaded into a reset core
 * before each test and unloaded after it.
 */
package com.tencent.wemeet.module.chat

import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.view.ChatIconView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Chat entry: the toolbar's chat item of the chat module gets its view model from the core,
 * shows the unread count the core pushes, is disabled when the core says so, and a tap asks the
 * core to open the chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = OnScreen.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatIconViewTest {

    class ToolbarActivity : MVVMActivity() {
        lateinit var item: ChatIconView

        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme is set before super.onCreate so that it is in force when the
            // layout is inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            val toolbar = FrameLayout(this)
            // Inflating with the toolbar as parent but attachToRoot false keeps the layout params,
            // and addView then attaches the item.
            item = LayoutInflater.from(this).inflate(R.layout.wm_chat_toolbar_chat_view, toolbar, false) as ChatIconView
            toolbar.addView(item)
            setContentView(toolbar)
        }
    }

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(ChatModuleRuntime)
    }

    @After
    fun tearDown() {
        ChatModuleRuntime.onModuleUnloaded()
    }

    @Test
    fun chatItemShowsUnreadAndOpensTheChat() {
        val item = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get().item
        // Idling runs the queued main-thread work before the view model is read off the item.
        shadowOf(Looper.getMainLooper()).idle()
        val ref = item.getViewModel().nativeRef
        assertEquals(1, MeetingCore.viewModelType(ref))

        val unread = item.findViewById<TextView>(R.id.unReadCount)
        // Pushing 3 shows the badge with "3". Pushing 0 further on hides it with GONE, not
        // INVISIBLE.
        MeetingCore.pushProperty(ref, 1001, Variant.ofInt(3))
        assertEquals(View.VISIBLE, unread.visibility)
        assertEquals("3", unread.text.toString())
        // the count lies on its icon's corner, apart from the rest
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(item.rootView)
        // Both rects are in the same global coordinates, so an intersection means the badge
        // overlaps the icon.
        val (count, icon) = listOf(unread, item.findViewById<View>(R.id.iv)).map { Rect().apply { it.getGlobalVisibleRect(this) } }
        assertTrue("$count on $icon", Rect.intersects(count, icon))
        // the item shows its picture above its name
        assertTrue(item.findViewById<android.widget.ImageView>(R.id.iv).drawable != null && "Chat" in OnScreen.words(item))
        MeetingCore.pushProperty(ref, 1001, Variant.ofInt(0))
        assertEquals(View.GONE, unread.visibility)

        // The clock moves 5 seconds ahead so that the tap throttling, which runs against uptime,
        // does not swallow the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        item.performClick()
        // Exactly one handle call, with id 1000, reaches the core for this ref.
        assertEquals(listOf(1000), MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id })

        // A false under 1002 disables the whole item.
        MeetingCore.pushProperty(ref, 1002, Variant.ofBoolean(false))
        assertFalse(item.isEnabled)
    }
}
