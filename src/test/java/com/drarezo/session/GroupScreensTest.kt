/*
 * Drives the group screens the chat opens (group apps, group settings, assistants and their
 * details, the bulletin) against a stub server seeded with two users, one group, two platform
 * modules and one assistant. setUp points the app at this run's server through the saved host and
 * port keys, clears singletons left by earlier runs through plain assignment and reflection, runs
 * the application's onCreate again, logs alice in by password, waits for IM login and then
 * initialises MamSdk with the token that login gave. Each test builds an activity with
 * Robolectric, polls views and the server's recorded state through waitFor, and checks that taps
 * reach the server. Tear-down disconnects IM and stops the server.
 */
package com.drarezo.session

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.mam.MamSdk
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.activity.GroupAssistantActivity
import com.drarezo.session.activity.GroupAssistantDetailActivity
import com.drarezo.session.activity.GroupAssistantManagerActivity
import com.drarezo.session.setting.GroupBulletinActivity
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.drarezo.session.setting.GroupSettingActivity
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.branoro.OnScreen
import org.robolectric.shadows.ShadowDialog
import stub.server.ConnectStubServer
import java.time.Duration

/** The group screens the chat opens: group apps, group settings, an assistant's detail. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh server.
     */
    private val server = ConnectStubServer.start()

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.addGroup("team42", "alice", "bob")
        server.groupNames["team42"] = "Project"
        // The widget ids matter: adding Leave must leave exactly 71 in the server's saved apps for
        // team42.
        server.platform.addModule("com.acme.leave", "Leave", "1.0", "Office").addProperty("widgetId", 71)
        server.platform.addModule("com.acme.news", "News", "1.0", "Office").addProperty("widgetId", 72)
        // Assistant a1 named Builder, which the assistant tests find by its title.
        server.group.addAssistant("a1", "Builder", "Posts build results", true)
        // as the app starts with the host settings PocSettingActivity saves, then alice logs in
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // The port is stored as a string.
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        // These singletons must be cleared before onCreate below, or they would keep clients and
        // databases built for an earlier run's host.
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        // A static field, so set takes null as its receiver.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        // a fresh process: the assistants' REST client is built again on this run's host
        MrmSdk::class.java.getDeclaredField("restClient").apply { isAccessible = true }.set(MrmSdk.instance, null)
        ConnectUtil.lastThrottleTimeMill = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // earlier applications' IM listeners (each binds push on a disconnect, answered after the test) go
        com.drarezo.im.dropEarlierApplicationsImListeners()
        // Runs the application start again with the reset state and the host saved above.
        ConnectApplication.getInstance().onCreate()
        // blockingFirst waits for the password login result before it is handed to the SDK's
        // result handler.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        // The user id "1" matches the id given to alice in addUser.
        MamSdk.refresh("1", MucSdk.accessToken(), "alice", "pw")
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * Unlike a plain idle, each pass moves the main clock 10 ms so delayed posts run; the timeout
     * is fixed at 20_000_000_000 ns.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            // some screens post with a delay (the loading dialog): let the main clock move
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Measuring and laying out at 1000 by 4000 px makes the RecyclerView bind rows for its current
     * data without a window, so the children read back follow the latest adapter state.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theOwnerAddsAnAppToTheGroupAndItIsSaved() {
        val screen = Robolectric.buildActivity(GroupAppActivity::class.java,
                android.content.Intent(RuntimeEnvironment.getApplication(), GroupAppActivity::class.java).putExtra("sid", "team42")).setup().get()
        val all = screen.findViewById<RecyclerView>(R.id.group_app_all_list)
        val edit = screen.findViewById<TextView>(R.id.group_app_edit)
        // The edit button shows only once the screen treats alice as owner; the list must offer
        // exactly Leave and News.
        waitFor { edit.visibility == View.VISIBLE && rows(all).mapNotNull { it.findViewById<TextView>(R.id.group_app_item_title)?.text?.toString() }.sorted() == listOf("Leave", "News") }

        // In edit mode the list shows three rows, waited for before the Leave row is looked up.
        edit.performClick()
        waitFor { rows(all).size == 3 }
        val leave = rows(all).first { it.findViewById<TextView>(R.id.group_app_item_title)?.text == "Leave" }
        // Tapping Leave's handle takes it out of this list, leaving two rows.
        leave.findViewById<TextView>(R.id.group_app_item_handle).performClick()
        waitFor { rows(all).size == 2 }
        // The second tap leaves edit mode and saves, so the server records [71], Leave's widget
        // id.
        edit.performClick()
        waitFor { server.group.groupApps["team42"] == listOf(71L) }
        // the screen reloads what the server keeps: one app added, the other still offered
        waitFor { edit.text == screen.getString(R.string.p_session_group_app_edit) && rows(all).size == 2 }
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun groupSettingsMuteAndPinTheGroup() {
        // The local session must exist first so the mute and pin switches have a record to update.
        MuteDecorator.get().createOrUpdate(IMSession.builder().sid("team42").name("team42").build())
        val screen = Robolectric.buildActivity(GroupSettingActivity::class.java,
                GroupSettingActivity.intent(RuntimeEnvironment.getApplication()).sid("team42").name("team42").get()).setup().get()
        // the group's name comes from the server
        waitFor { screen.findViewById<TextView>(R.id.tv_name).text == "Project" }
        OnScreen.assertApart(screen.window.decorView)
        val options = screen.findViewById<android.view.ViewGroup>(R.id.setting_options)
        // Only direct children of setting_options that are Switch views count.
        val switches = (0 until options.childCount).map { options.getChildAt(it) }.filterIsInstance<Switch>()
        // the options follow the entries: the last of them (the group's apps) lies wholly on the screen
        val last = options.getChildAt(options.childCount - 1)
        val shown = android.graphics.Rect()
        // A visible rect as tall as the view means no part of the last option is cut off.
        assertTrue(last.height > 0 && last.getGlobalVisibleRect(shown) && shown.height() == last.height)
        val mute = switches.first { it.text == screen.getString(R.string.p_session_group_setting_mute) }
        val pin = switches.first { it.text == screen.getString(R.string.p_session_group_setting_sticky) }
        // The switches write the session record at once, so the checks below need no waiting.
        mute.performClick()
        pin.performClick()
        assertTrue(MuteDecorator.get().query("team42")!!.isMute)
        assertTrue(MuteDecorator.get().query("team42")!!.isTop)
        // The second tap turns mute off again while pin stays on.
        mute.performClick()
        assertEquals(false, MuteDecorator.get().query("team42")!!.isMute)
    }

    @Test
    fun theOwnerHidesAnAssistantsMessagesAndResetsItsWebhook() {
        // Seeds team42's link to a1 with groupStatus 0 and an old webhook before the screens load
        // it; computeIfAbsent creates the group's map if missing.
        server.group.groupAssistants.computeIfAbsent("team42") { java.util.concurrent.ConcurrentHashMap() }["a1"] =
                com.google.gson.JsonObject().apply { addProperty("groupStatus", 0); addProperty("webhook", "/hook/old") }
        // the group's assistants (opened from the group settings), then the one tapped
        val list = Robolectric.buildActivity(GroupAssistantActivity::class.java,
                android.content.Intent(RuntimeEnvironment.getApplication(), GroupAssistantActivity::class.java).putExtra("groupId", "team42")).setup().get()
        val assistants = list.findViewById<RecyclerView>(R.id.group_assistant_setting_recycle_view)
        waitFor { rows(assistants).any { it.findViewById<TextView>(R.id.assistant_title)?.text == "Builder" } }
        rows(assistants).first { it.findViewById<TextView>(R.id.assistant_title)?.text == "Builder" }.performClick()
        // The row tap starts the detail screen; its intent is then taken and used to build that
        // screen.
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(GroupAssistantDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val address = screen.findViewById<TextView>(R.id.web_hook_address_tv)
        waitFor { address.text == "/hook/old" }
        assertEquals("Builder", screen.findViewById<TextView>(R.id.assistant_title_tv).text)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.assistant_developer).visibility)

        // unchecking "show messages" hides them in the group
        screen.findViewById<Switch>(R.id.message_show_option).performClick()
        // Unchecking moves the server's groupStatus from 0 to 1.
        waitFor { server.group.groupAssistants["team42"]!!["a1"]!!.get("groupStatus").asInt == 1 }

        // a reset gives a new address, shown at once
        screen.findViewById<View>(R.id.reset_link).performClick()
        // Lets the confirmation dialog show before it is looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        // Read again on each poll, since the server replaces the webhook on reset.
        val newHook = { server.group.groupAssistants["team42"]!!["a1"]!!.get("webhook").asString }
        // Passing needs both a new server webhook and the screen showing that same value.
        waitFor { newHook() != "/hook/old" && address.text == newHook() }
        assertNotEquals("/hook/old", address.text.toString())
    }

    @Test
    fun theOwnerAddsAnAssistantToTheGroup() {
        val manager = Robolectric.buildActivity(GroupAssistantManagerActivity::class.java,
                android.content.Intent(RuntimeEnvironment.getApplication(), GroupAssistantManagerActivity::class.java).putExtra("groupId", "team42")).setup().get()
        val offered = manager.findViewById<RecyclerView>(R.id.group_assistant_setting_recycle_view)
        waitFor { rows(offered).any { it.findViewById<TextView>(R.id.assistant_title)?.text == "Builder" } }
        rows(offered).first { it.findViewById<TextView>(R.id.assistant_title)?.text == "Builder" }.performClick()
        val screen = Robolectric.buildActivity(GroupAssistantDetailActivity::class.java, shadowOf(manager).nextStartedActivity).setup().get()
        val add = screen.findViewById<View>(R.id.add_assistant_detail)
        waitFor { screen.findViewById<TextView>(R.id.assistant_title_tv).text == "Builder" && add.visibility == View.VISIBLE }
        add.performClick()
        // Passes once the server records a1 under team42 and the detail screen closes.
        waitFor { server.group.groupAssistants["team42"]?.containsKey("a1") == true && screen.isFinishing }
    }

    @Test
    fun theBulletinOpensAsTheGroupBulletinPage() {
        // An owner member; the page extras below are expected to carry role "1".
        val member = com.drarezo.im.api.model.Member().apply { role = com.drarezo.im.api.model.Member.ROLE_OWNER }
        val screen = Robolectric.buildActivity(GroupBulletinActivity::class.java,
                android.content.Intent(RuntimeEnvironment.getApplication(), GroupBulletinActivity::class.java).putExtra("sid", "team42").putExtra("member", member)).setup().get()
        // The bulletin screen starts the web page during setup, so the started intent is already
        // there.
        val page = shadowOf(screen).nextStartedActivity
        assertTrue(page.getStringExtra(WebHelper.EXTRA_URL)!!.endsWith("/group-bulletin"))
        val extras = PluginBean.getInstance(screen).getExtra(screen, org.json.JSONArray().put("im.group.bulletin"))
        assertEquals("list", extras.getString("to"))
        assertEquals("team42", extras.getString("sid"))
        assertEquals("1", extras.getString("role"))
        // The bulletin screen closes after opening the page.
        assertTrue(screen.isFinishing)
    }
}
