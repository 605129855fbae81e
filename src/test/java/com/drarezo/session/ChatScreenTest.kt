/*
 * Exercises the conversation tab, the chat screen and the screens they open against the host
 * application's server, with demo signed in on this device and bob on a second ImSocketClient.
 * signInWithBob adds both users and signs demo in, through the launcher or directly through
 * MucSdk. It waits for the IM login and sync, then connects bob and queues every push he gets.
 * send makes bob post a text. Most tests build an activity or host V5SessionFragment, then poll
 * with waitFor, cellOf, readLabel and chooseFromMessageMenu for what the main looper and other
 * threads produce. tearDown closes every socket and resets singletons kept between tests.
 */
package com.drarezo.session

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.branoro.bean.MessageBuilder
import com.drarezo.favorites.FavoritesDetailActivity
import com.drarezo.favorites.MergeMsgListActivity
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.search.V5SearchActivity
import com.drarezo.me.activity.ComplainActivity
import com.drarezo.session.setting.V5ChatSettingActivity
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.branoro.FromStart
import com.branoro.OnScreen
import com.branoro.StartExample
import com.branoro.bean.ConfigBean
import com.branoro.utils.constants.PrefConstant
import com.branoro.common.sdk.util.URL
import com.branoro.connect.R
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MiXinManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.widget.dialog.McActionSheet
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.network.ImRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.activity.AtMeListActivity
import com.drarezo.session.activity.VideoViewerActivity
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.chat.V5ChatCellHolder
import com.drarezo.session.utils.SessionChatTipFragment
import com.drarezo.session.widget.HomeEntranceView
import com.drarezo.todo.TodoMsgListActivity
import com.drarezo.util.MMKVExtension
import com.branoro.bean.ChatBean
import com.google.android.exoplayer2.ui.PlayerView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.session.fragment.V5SessionFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import android.Manifest
import android.view.MotionEvent
import com.drarezo.contacts.choose.ChooseActivity
import java.time.Duration

/**
 * The conversation list and the chat screen against the replacement server, signed in as the start flow signs in: the
 * conversation tab shows a received message and opens its chat; a text typed and sent in the chat
 * screen reaches the other side and shows in the chat's list. The tab's entrances count the
 * messages that @ the user, the open to-do items, new mail and today's schedule, and open the @me
 * list and the to-do messages; from the launcher, a touch on each entrance opens its page; a video in the chat opens in the video viewer. A sent text recalled from its
 * message menu is recalled for the other side; a received one quoted from its menu goes out with the
 * reply; a screenshot notice from the other end of an open
 * secret chat shows the screenshot tip. A received chat record lists its messages, one opening in
 * the detail screen, a picture in one whose file the server deleted says it expired; a word of a
 * received message found in the search opens its chat;
 * a complaint from the chat's settings is confirmed.
 * A received message is kept as a favourite and handed to the chooser from its menu, whose
 * organisation page lists the directory that the sign-in from the launcher synced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ChatScreenTest {

    /**
     * A getter, so each use reads the server the host application holds at that moment.
     */
    private val server get() = StartExample.HostApplication.server
    /**
     * Every ImSocketClient a test connects is added here, so tearDown closes it even when the test
     * fails partway.
     */
    private val opened = ArrayList<ImSocketClient>()

    @After
    fun tearDown() {
        // The app's IM connection and the extra clients are closed before the server they use is
        // stopped.
        com.drarezo.im.disconnectIm()
        opened.forEach { it.close() }
        server.stop()
        // the module store keeps this test's database open; the next test's start opens its own
        com.branoro.map.sdk.database.MamOpenHelper.helper = null
        com.branoro.map.sdk.database.dao.ModuleDao.instance = null
        // an image still loading would land on this test's views while the next test starts
        com.bumptech.glide.Glide.tearDown()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun conversationTabShowsAReceivedMessageAndOpensItsChat() {
        val (bob, _) = signInWithBob(fromStart = true)
        // demo and bob are members of the group on the server, and the group's display name is set
        // apart from its id.
        server.addGroup("team7", "demo", "bob")
        server.groupNames["team7"] = "Team Seven"
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        // The group message goes out first and the one-to-one text second, so each session gets
        // one message.
        send(bob, "team7", "standup moved")
        send(bob, sid, "hi demo")

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = V5SessionFragment()
        // commitNow attaches the fragment at once, so its views can be polled immediately.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // the rows name the peer and the group
        fun row(s: String) = FromStart.sessionRow(tab, s)
        // Waits until both rows carry display names rather than ids: Bob for the one-to-one
        // session and Team Seven for the group.
        waitFor { row(sid)?.surface?.titleText?.text?.toString() == "Bob" && row("team7")?.surface?.titleText?.text?.toString() == "Team Seven" }
        val row = row(sid)!!
        assertEquals("hi demo", row.surface.subtitleText.text.toString())
        assertTrue(row.surface.dateText.text.isNotEmpty())
        // The one-to-one row counts exactly one unread, the single text bob sent to it.
        assertEquals("1", row.surface.root.findViewById<TextView>(R.id.message_item_unread).text.toString())
        // The row must have a positive height below an eighth of the window's. For example, with a
        // 1920-pixel window the row must stay under 240 pixels.
        assertTrue("row ${row.itemView.height} of ${host.window.decorView.height}", row.itemView.height in 1 until host.window.decorView.height / 8)
        // the entrances above the rows: the @-me and later-on buttons and the tiles show their words (no count yet)
        val words = OnScreen.words(host.window.decorView)
        assertTrue(words.toString(), words.containsAll(listOf(R.string.labels_entrance_at_me, R.string.labels_entrance_later_on,
            R.string.p_session_entrance_backlog, R.string.p_session_entrance_email, R.string.p_session_entrance_schedule,
            R.string.p_session_entrance_wait_read, R.string.p_session_entrance_netdisk, R.string.p_session_entrance_server_no,
            R.string.p_session_entrance_star).map { host.getString(it) }))
        // apart but the unread badge on its icon and the actions under the row (a swipe uncovers them)
        OnScreen.assertApart(host.window.decorView, R.id.message_item_unread, R.id.action_delete, R.id.action_more,
            R.id.action_select, R.id.action_star, R.id.action_sticky_top)
        // a swipe opens the row: its actions beside the slid surface, each word whole and apart; a tap closes it
        row.swipe.open(true)
        // Idles so the opened swipe is laid out before the words and widths are read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = OnScreen.words(host.window.decorView)
        for (action in listOf(row.bottom.deleteText, row.bottom.starText, row.bottom.stickyTopText, row.bottom.moreText, row.bottom.selectText)) {
            assertTrue(shown.toString(), action.text.toString() in shown)
            // Each action's width must hold its left and right padding plus the measured width of
            // its text, so no label is cut.
            assertTrue("${action.text} ${action.width}", action.width >= action.totalPaddingLeft + action.totalPaddingRight + action.paint.measureText(action.text.toString()))
        }
        OnScreen.assertApart(row.itemView, R.id.message_item_unread)
        row.surface.root.performClick()
        // A tap while the row is open only closes it. The chat is started by the second tap below.
        assertEquals(com.daimajia.swipe.SwipeLayout.Status.Close, row.swipe.openStatus)

        row.surface.root.performClick()
        // The started intent must target V5ChatActivity with the session id and bob's uid as
        // extras.
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(V5ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(sid, chat.getStringExtra("sid"))
        assertEquals("bob", chat.getStringExtra("uid"))
    }

    @Test
    fun aReceivedMessageShowsInTheChatAboveItsSendBar() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        send(bob, sid, "hi demo")
        // The chat is built directly from its intent builder, without going through the
        // conversation tab.
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        // cellOf waits until the received text's cell is laid out, so the list has its final size
        // before the heights are compared.
        cellOf(chat) { it.body == "hi demo" }
        // the list has the screen above the bar; the bar's voice and more buttons are drawn
        val bar = chat.findViewById<View>(R.id.send_message_bar)
        // The chat list must be more than three times as tall as the send bar.
        assertTrue(chat.chatFragment.chatListView.height > 3 * bar.height)
        for (id in listOf(R.id.chat_bottom_voice_btn, R.id.chat_bottom_more_btn)) {
            val button = chat.findViewById<View>(id)
            // Both buttons must have been measured to a non-zero size.
            assertTrue(button.width > 0 && button.height > 0)
        }
    }

    @Test
    fun aReceivedCardWhoseTextHasAnIconOfNoGivenSizeShowsInTheChat() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        // This test never writes the file at that path, so the card text's icon has no size of its
        // own to use.
        val icon = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "approved.png")
        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            addProperty("type", 1); addProperty("subType", 110)
            // The card's body is a JSON array of elements, here one text element with a title and
            // the icon path.
            addProperty("body", """[{"type":"text","title":"Leave approved","icon":"${icon.path}"}]""")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        val card = cellOf(chat) { it.messageSubType == com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_CARD }.asCardHolder().msgCardView
        // The card view's first child is the text element's TextView, which must show the title.
        assertEquals("Leave approved", (card.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aOneToOneChatsSettingsCreateAGroupWithThePeer() {
        signInWithBob()
        val app = RuntimeEnvironment.getApplication()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        // clickMenuItem returns true only when the chat handled its settings menu item, which
        // queues the settings screen's start.
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_setting))
        val settings = Robolectric.buildActivity(V5ChatSettingActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        // the level check (no level rule set here) has its answer
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        settings.findViewById<View>(R.id.chat_setting_create_group).performClick()
        var next: android.content.Intent? = null
        waitFor { next = shadowOf(settings).nextStartedActivity; next != null }
        // Either the chooser or the group type screen counts as the next step from the
        // create-group entry.
        assertTrue(next!!.component!!.className in listOf(ChooseActivity::class.java.name, com.drarezo.session.activity.GroupTypeActivity::class.java.name))
    }

    @Test
    fun aNewOneToOneChatIsPinnedFromItsSettings() {
        signInWithBob()
        // carol exists only on the server and has exchanged nothing with demo.
        server.addUser("carol", "pw", "10003", "Carol")
        val app = RuntimeEnvironment.getApplication()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "carol")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("carol").name("Carol").appkey(MucSdk.appKey()).get()).setup().get()
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_setting))
        val settings = Robolectric.buildActivity(V5ChatSettingActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        // Twenty idles with 20 ms sleeps give the settings screen time to load before the switch
        // is touched.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // no message yet, so no session: the switch makes this chat's session, pinned
        val sessions = com.drarezo.im.api.manager.MuteDecorator.getInstance()
        assertEquals(null, sessions.query(sid))
        settings.findViewById<View>(R.id.chat_setting_sticky).performClick()
        // Waits until the session exists and is marked top. Its uid and name must then match those
        // given in the chat's intent.
        waitFor { sessions.query(sid)?.isTop == true }
        assertEquals("carol", sessions.query(sid)!!.uid)
        assertEquals("Carol", sessions.query(sid)!!.name)
    }

    @Test
    @Config(qualifiers = com.branoro.OnScreen.PHONE)
    fun theFirstChatsGuideShowsBesideItsButtonOnceAndItsButtonClosesIt() {
        // a device that has shown no guide yet (this JVM's earlier tests opened chats and the search)
        for (shown in listOf(PrefConstant.FIRST_SHOW_CHUOYICHUO_GUIDE, PrefConstant.FIRST_SHOW_LATER_ON_GUIDE, PrefConstant.FIRST_SHOW_SEARCH_GUIDE)) {
            ConfigBean.getInstance().clear(shown)
        }
        signInWithBob(fromStart = true)
        server.addGroup("team7", "demo", "bob")
        val app = RuntimeEnvironment.getApplication()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        // Builds a chat screen for a session id and peer, using the uid as its title as well.
        fun open(s: String, uid: String) = Robolectric.buildActivity(V5ChatActivity::class.java,
            V5ChatActivity.intent(app).sid(s).uid(uid).name(uid).appkey(MucSdk.appKey()).get()).setup().get()
        // Asserts the view is shown and has a visible part on screen, and returns that part's rect
        // in window coordinates.
        fun shown(v: View) = android.graphics.Rect().also { assertTrue(v.isShown && v.getGlobalVisibleRect(it)) }
        // the guide's picture and its button inside the window, the guide's bottom at the target's
        // edge that the guide names and across the target; its button closes the layer and the guide
        fun guide(chat: V5ChatActivity, target: View, bottom: (android.graphics.Rect) -> Int) {
            // Waits for a shown, laid-out Got it button. single() then requires exactly one and
            // throws if there are more.
            waitFor { gotIt(chat).any { it.isShown && it.width > 0 } }
            val button = gotIt(chat).single()
            // The button's parent is taken as the guide, and the guide's parent as the covering
            // layer.
            val guide = button.parent as View
            val layer = guide.parent as View
            val window = android.graphics.Rect(0, 0, chat.window.decorView.width, chat.window.decorView.height)
            val picture = guide.findViewById<android.widget.ImageView>(com.branoro.wrap.R.id.iv_icon)
            assertTrue(picture.drawable != null && window.contains(shown(picture)) && window.contains(shown(button)))
            val at = shown(target)
            val rect = shown(guide)
            // The guide's bottom must be within 1 pixel of the edge that bottom picks from the
            // target, and the two must overlap across. For example, a target spanning 100 to 300
            // and a guide spanning 0 to 200 pass, since 0 ≤ 300 and 200 ≥ 100.
            assertTrue("$rect beside $at", Math.abs(rect.bottom - bottom(at)) <= 1 && rect.left <= at.right && rect.right >= at.left)
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // After the click, the layer is detached from the window and no Got it text remains in
            // it.
            assertTrue(layer.parent == null && gotIt(chat).isEmpty())
            assertTrue(chat.supportFragmentManager.fragments.none { it is com.drarezo.session.fragment.ChatGuideViewFragment })
        }

        // the one-to-one chat's guide above its poke button, the group chat's at its buttons' row
        val chat = open(sid, "bob")
        // The guide above the poke button ends at the button's top. The group chat's guide ends at
        // the bottom of its buttons row.
        guide(chat, chat.findViewById(R.id.chat_bottom_poke_btn)) { it.top }
        val group = open("team7", "team7")
        guide(group, group.findViewById(R.id.button_layout)) { it.bottom }

        // opened again, the chat and the search show no guide
        val again = open(sid, "bob")
        // Twenty idles of 20 ms give any guide time to appear before asserting that none did.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(again.findViewById<View>(R.id.chat_bottom_poke_btn).isShown && gotIt(again).isEmpty())
        assertTrue(again.supportFragmentManager.fragments.none { it is com.drarezo.session.fragment.ChatGuideViewFragment })
        // After the guide keys were cleared, the first search screen shows its guide and the
        // second does not. Showing the guide is therefore recorded.
        assertTrue(Robolectric.buildActivity(V5SearchActivity::class.java).setup().get().showGuide)
        assertTrue(!Robolectric.buildActivity(V5SearchActivity::class.java).setup().get().showGuide)
    }

    @Test
    fun textSentInTheChatReachesTheOtherSideAndTheList() {
        val (_, bobPushes) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob")
            .appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()

        chat.findViewById<EditText>(R.id.chat_bottom_edit).setText("hello bob")
        chat.findViewById<View>(R.id.chat_send_btn).performClick()

        var got: JsonObject? = null
        waitFor {
            // Drains bob's queue on each pass and keeps the first push for this session. The elvis
            // keeps an earlier match when a later pass drains nothing new.
            got = generateSequence { bobPushes.poll() }.map { it.data!!.asJsonObject }.firstOrNull { it["sId"]?.asString == sid } ?: got
            got != null
        }
        assertEquals("demo", got!!["fId"].asString)
        assertTrue(got!!["body"].asString.contains("hello bob"))
        val adapter = chat.chatFragment.chatAdapter!!
        // The chat's adapter must come to hold an item whose mid is the one bob received.
        waitFor { (0 until adapter.itemCount).any { adapter.getItem(it)?.mid == got!!["mid"].asString } }
        // The input box is empty after the send.
        assertEquals("", chat.findViewById<EditText>(R.id.chat_bottom_edit).text.toString())
    }

    @Test
    fun aSentTextRecalledFromItsMenuIsRecalledForTheOtherSide() {
        val (_, bobPushes) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob")
            .appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()
        chat.findViewById<EditText>(R.id.chat_bottom_edit).setText("oops")
        chat.findViewById<View>(R.id.chat_send_btn).performClick()
        var mid: String? = null
        // Same draining as above, keeping only the mid of bob's push for this session.
        waitFor { mid = generateSequence { bobPushes.poll() }.map { it.data!!.asJsonObject }.firstOrNull { it["sId"]?.asString == sid }?.get("mid")?.asString ?: mid; mid != null }

        chooseFromMessageMenu(chat, mid!!, R.string.p_session_chat_pop_menu_recall)

        // Bob gets the recall notice of that message; here it is marked recalled
        var notice: JsonObject? = null
        waitFor {
            // Pushes already drained above are gone from the queue, so this scan only sees later
            // pushes. The notice is the one with subType 305.
            notice = generateSequence { bobPushes.poll() }.map { it.data!!.asJsonObject }.firstOrNull { it["subType"]?.asInt == 305 } ?: notice
            notice != null
        }
        // The notice's body must contain the recalled message's mid.
        assertTrue(notice!!["body"].asString.contains(mid!!))
        // On demo's side, the stored message's delivery state becomes the recall state.
        waitFor { MessageDao.getInstance().queryByMid(mid)?.msgDeliveryState == IMMessage.DeliveryState.MSG_RECALL.state }
    }

    @Test
    fun aReceivedMessageQuotedFromItsMenuGoesOutWithTheReply() {
        val (bob, bobPushes) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        send(bob, sid, "lunch at noon?")
        // bob's text is the last message the server holds, which gives the mid to quote.
        val mid = server.messages.last()["mid"].asString
        val intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob")
            .appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()
        chooseFromMessageMenu(chat, mid, R.string.p_session_chat_pop_menu_reply)
        // Idles so the menu's action completes before the reply is typed.
        shadowOf(Looper.getMainLooper()).idle()
        chat.findViewById<EditText>(R.id.chat_bottom_edit).setText("yes")
        chat.findViewById<View>(R.id.chat_send_btn).performClick()

        // the reply goes out as rich text: the quoted message's element, then the typed text
        var got: JsonObject? = null
        waitFor {
            got = generateSequence { bobPushes.poll() }.map { it.data!!.asJsonObject }
                .firstOrNull { it["subType"]?.asInt == MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value } ?: got
            got != null
        }
        val body = got!!["body"].asString
        // A single rich-text body must contain both the quoted text and the typed reply.
        assertTrue(body, body.contains("lunch at noon?") && body.contains("yes"))
    }

    @Test
    fun entrancesCountAtMeToDoMailAndScheduleAndOpenTheAtMeList() {
        val (bob, _) = signInWithBob()
        // The entrance host key is pointed at the server before the tab is created.
        MMKVExtension.defaultMMKV().putString("home_entrance_host", server.httpBaseUrl())
        // Two to-do items are created with 1 as the second argument and one with 2. The backlog
        // then shows 2 and the to-read count 1 below.
        repeat(2) { server.todo.addItem(MucSdk.uid(), 1) }
        server.todo.addItem(MucSdk.uid(), 2)
        // Three new mails for demo, which the mail entrance must show.
        server.mail.newMail["demo"] = 3
        val now = System.currentTimeMillis()
        server.calendar.addEvent("demo", "e1", "today", now, now)
        // One event now and one 7 × 86,400,000 ms, that is seven days, later. Only today's is
        // counted, so the schedule shows 1.
        server.calendar.addEvent("demo", "e2", "in a week", now + 7 * 86_400_000L, now + 7 * 86_400_000L)
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        send(bob, sid, "hi demo")
        // atIds names demo, so this is the one message that mentions demo, and the @ count shows
        // 1.
        send(bob, sid, "@Demo User look", "[\"demo\"]")

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = V5SessionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The entrances are the header view held by the tab's header adapter.
        val entrances = tab.headerAdapter.viewAdapter.header as HomeEntranceView
        val at = entrances.findViewById<TextView>(R.id.tv_at)
        waitFor { at.text.toString() == "1" && entrances.findViewById<TextView>(R.id.tv_backlog).text.toString() == "2" }
        // the to-read count comes in its own request
        waitFor { entrances.findViewById<TextView>(R.id.tv_wait_read).text.toString() == "1" }
        // mail and today's schedule, counted from the mail and calendar servers
        waitFor { entrances.findViewById<TextView>(R.id.tv_email).text.toString() == "3" }
        waitFor { entrances.findViewById<TextView>(R.id.tv_schedule).text.toString() == "1" }

        at.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AtMeListActivity::class.java.name, next.component!!.className)
        val atMe = Robolectric.buildActivity(AtMeListActivity::class.java, next).setup().get()
        val rows = atMe.findViewById<RecyclerView>(R.id.recycler_view)
        // Measures and lays out the @me list on each pass until its first position has a holder of
        // the list's own type.
        waitFor {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            (rows.findViewHolderForAdapterPosition(0) as? AtMeListAdapter.ViewHolder) != null
        }
        val row = rows.findViewHolderForAdapterPosition(0) as AtMeListAdapter.ViewHolder
        // The list holds only the one message that mentioned demo.
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("@Demo User look", row.content.text.toString())
        row.itemView.performClick()
        // The row's click opens the chat of the session the mention came from.
        assertEquals(sid, shadowOf(atMe).nextStartedActivity.getStringExtra("sid"))
    }

    @Test
    fun theEntrancesCountsGoAwayWhenTheUserLogsOut() {
        val (bob, _) = signInWithBob()
        MMKVExtension.defaultMMKV().putString("home_entrance_host", server.httpBaseUrl())
        repeat(2) { server.todo.addItem(MucSdk.uid(), 1) }
        server.mail.newMail["demo"] = 3
        send(bob, ChatSessionManager.getInstance().getChatSid("demo", "bob"), "hi demo")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = V5SessionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val entrances = tab.headerAdapter.viewAdapter.header as HomeEntranceView
        val backlog = entrances.findViewById<TextView>(R.id.tv_backlog)
        val mail = entrances.findViewById<TextView>(R.id.tv_email)
        // Waits until both counts show the server's numbers, so the logout below is seen to remove
        // loaded values.
        waitFor { backlog.text.toString() == "2" && mail.text.toString() == "3" }
        // the account's sign-out, as the app's logout (MainHelper.logout) does it
        MucSdk.getInstance().logout()
        // Both count views must become GONE after the logout.
        waitFor { backlog.visibility == View.GONE && mail.visibility == View.GONE }
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun eachEntranceOfTheConversationTabOpensItsPage() {
        // the to-do, calendar and mail modules that the tiles open
        val modules = listOf("com.production.todo", "com.drarezo.portal.calendar", "com.branoro.mission.mail")
        // Each module is registered with its identifier as its name too, version 1.0, and a bundle
        // holding one index.html.
        modules.forEach { server.lightApp.addModuleWithBundle(it, it, "1.0", mapOf("index.html" to "<html></html>")) }
        // a message waiting for the user: the tab lists it under its entrances
        server.messages.add(JsonObject().apply {
            // The message is put into the server's list directly before sign-in, not sent through
            // a socket.
            addProperty("mid", "m-hi"); addProperty("sId", ChatSessionManager.getInstance().getChatSid("demo", "bob"))
            addProperty("fId", "bob"); addProperty("toId", "demo"); addProperty("type", 1); addProperty("subType", 101)
            addProperty("body", "hi"); addProperty("timestamp", System.currentTimeMillis())
        })
        val main = FromStart.signIn("demo", "demo123")
        // a desktop of the user signs in: its icon shows
        server.tokens["tok-demo-pc"] = "demo"
        val pc = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        })
        pc.connect()
        opened.add(pc)
        // The second client logs in as demo under its own device id, with windows as its platform.
        assertTrue(pc.newCall(ImRequest.login("demo", MucSdk.appKey(), "tok-demo-pc", "demo-pc", "windows")).execute().isSuccessful())
        val entrances = (main.homeFragment.currentFragment as V5SessionFragment).headerAdapter.viewAdapter.header as HomeEntranceView
        // the modules the tiles hold, by identifier
        @Suppress("UNCHECKED_CAST")
        val held = HomeEntranceView::class.java.getDeclaredField("moduleMap").apply { isAccessible = true }
            .get(entrances) as Map<String, com.branoro.map.sdk.model.ModuleInfo?>
        waitFor {
            // Waits until the pc icon is shown and every module is both found in ModuleDao and
            // reported present by ModuleBean.isExits.
            entrances.findViewById<View>(R.id.iv_pc).isShown && modules.all { id ->
                com.branoro.map.sdk.database.dao.ModuleDao.getInstance(main).queryForIdentifier(id)
                    ?.let { com.branoro.map.sdk.bean.ModuleBean.getInstance(main).isExits(it) } == true
            }
        }
        // the tiles keep the copies read when the tab last resumed (one read mid-install stays busy):
        // the user leaves the tab and comes back, and the tab reads the installed modules again
        OnScreen.tap(main.findViewById(R.id.tab_contacts))
        OnScreen.tap(main.findViewById(R.id.tab_session))
        // Once the tab has resumed, every module identifier maps to a non-null ModuleInfo.
        waitFor { modules.all { held[it] != null } }
        // the desktop's icon shows its word with the others', all apart
        val words = OnScreen.words(entrances)
        // The pc entrance's word must appear among the others once its icon shows.
        assertTrue(words.toString(), words.containsAll(listOf(R.string.p_session_entrance_netdisk, R.string.p_session_entrance_pc,
            R.string.p_session_entrance_server_no, R.string.p_session_entrance_star).map { main.getString(it) }))
        OnScreen.assertApart(entrances)
        // Drains every start queued so far, so each tap below is paired with its own start.
        while (shadowOf(main).nextStartedActivity != null) Unit
        fun tap(id: Int): android.content.Intent {
            OnScreen.tap(entrances.findViewById(id))
            // Returns the start the tap queued. If none was queued, the component!! in the
            // assertion fails.
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(com.drarezo.lenovo.activity.LenovoActivity::class.java.name, tap(R.id.iv_netdisk).component!!.className)
        assertEquals(com.drarezo.session.activity.MuteAlertsActivity::class.java.name, tap(R.id.iv_pc).component!!.className)
        assertEquals(com.drarezo.session.activity.ServerNoSessionListActivity::class.java.name, tap(R.id.iv_server_no).component!!.className)
        assertEquals(com.drarezo.session.activity.StarSessionListActivity::class.java.name, tap(R.id.iv_star).component!!.className)
        assertEquals(AtMeListActivity::class.java.name, tap(R.id.tv_at).component!!.className)
        assertEquals(TodoMsgListActivity::class.java.name, tap(R.id.tv_later_on).component!!.className)
        // a tile whose module is busy or out of date starts its install on a touch; a later touch opens it.
        // A tile can keep a copy read while its module was busy: the user leaves the tab and comes back.
        fun open(id: Int): android.content.Intent {
            var next: android.content.Intent? = null
            // Each failing pass taps the tile. If nothing starts, it switches tabs away and back
            // so the tile reads its module again before the next tap.
            waitFor {
                OnScreen.tap(entrances.findViewById(id))
                next = shadowOf(main).nextStartedActivity
                if (next == null) {
                    OnScreen.tap(main.findViewById(R.id.tab_contacts))
                    OnScreen.tap(main.findViewById(R.id.tab_session))
                }
                next != null
            }
            return next!!
        }
        // The backlog and to-read tiles both open the to-do module. Its identifier arrives as an
        // extra of the started intent.
        assertEquals("com.production.todo", open(R.id.layout_backlog).getStringExtra("identifier"))
        assertEquals("com.production.todo", open(R.id.layout_wait_read).getStringExtra("identifier"))
        assertEquals("com.drarezo.portal.calendar", open(R.id.layout_schedule).getStringExtra("identifier"))
        assertEquals("com.branoro.mission.mail", open(R.id.layout_email).getStringExtra("identifier"))
    }

    @Test
    fun laterOnOpensTheToDoMessagesWithTheAtMePage() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        send(bob, sid, "@Demo User look", "[\"demo\"]")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = V5SessionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        (tab.headerAdapter.viewAdapter.header as HomeEntranceView).findViewById<View>(R.id.tv_later_on).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(TodoMsgListActivity::class.java.name, next.component!!.className)

        val todo = Robolectric.buildActivity(TodoMsgListActivity::class.java, next).setup().get()
        // Idles so the to-do screen's pages are attached before the pager is moved.
        shadowOf(Looper.getMainLooper()).idle()
        todo.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).currentItem = 1
        // Page 1's list must come to hold the mention, and page 0's list must stay empty.
        waitFor { todo.list[1].view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
        assertEquals(0, todo.list[0].view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun aVideoInTheChatOpensInTheViewer() {
        signInWithBob()
        val app = RuntimeEnvironment.getApplication()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        // A 256-byte file in the cache. The viewer is only checked for using its path.
        val clip = java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        val intent = V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()
        // Puts the clip into this chat as a video message, so cellOf can find a video cell.
        ChatBean.getInstance().chatVideo(chat, sid, "bob", null, clip.path, 3, MucSdk.appKey(), false)
        cellOf(chat) { it.messageSubType == com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_VIDEO }.bubbleLayout.performClick()
        var player: android.content.Intent? = null
        waitFor { player = shadowOf(chat).nextStartedActivity; player != null }
        // The start is resolved through the package manager rather than read from its component.
        assertEquals(VideoViewerActivity::class.java.name, app.packageManager.resolveActivity(player!!, 0)!!.activityInfo.name)

        val viewer = Robolectric.buildActivity(VideoViewerActivity::class.java, player).setup().get()
        // The play button becomes GONE once the viewer starts playing.
        waitFor { viewer.findViewById<View>(R.id.play_btn).visibility == View.GONE }
        val playerView = viewer.findViewById<PlayerView>(R.id.player_view)
        // The player's media source must point at the clip's local path, and the player must be
        // set to play when ready.
        assertEquals(clip.path, playerView.player.mediaSource.uri.toString())
        assertTrue(playerView.player.playWhenReady)
        // the player fills the screen, under the toolbar at its top
        assertEquals(viewer.window.decorView.height, playerView.height)
        OnScreen.assertApart(viewer.window.decorView, R.id.player_view)
    }

    @Test
    fun aScreenshotNoticeInAnOpenSecretChatShowsItsTip() {
        val (bob, _) = signInWithBob()
        // The session id comes from getMiXinChatSid, and the built chat must report isMiXinChat.
        val sid = ChatSessionManager.getInstance().getMiXinChatSid("demo", "bob")
        // The per-session tip flag is stored as false before the chat opens. After the tip shows,
        // it must still read false, not the default of true.
        MMKVExtension.defaultMMKV().putBoolean("mixin_screenshot_tips_$sid", false)
        val intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob")
            .appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()
        assertTrue(chat.isMiXinChat)

        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            // A type 3 message with the screenshot notification subType and no body.
            addProperty("type", 3); addProperty("subType", MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MIXIN_SCREENSHOT.value)
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())
        val tip = chat.getString(R.string.p_session_mixin_screenshot)
        // The tip shows as a SessionChatTipFragment whose tip argument is the screenshot text.
        waitFor { chat.supportFragmentManager.fragments.any { it is SessionChatTipFragment && it.arguments?.getString("tip") == tip } }
        assertEquals(false, MMKVExtension.defaultMMKV().getBoolean("mixin_screenshot_tips_$sid", true))
    }

    @Test
    fun aReceivedChatRecordListsItsMessagesWhichOpenInTheDetail() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        // bob forwards two messages of another chat as one chat record
        val record = ElementMergeMsg().apply {
            // Timestamps 1000 and 2000 set the record's order. The list must show the two texts in
            // that order.
            add(MessageBuilder.builder().sid("team").uid("team").body("ship on Friday").build().apply { fId = "bob"; timestamp = 1000 })
            add(MessageBuilder.builder().sid("team").uid("team").body("tests are green").build().apply { fId = "bob"; timestamp = 2000 })
        }
        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            // The record's toString is sent as the message body.
            addProperty("type", 1); addProperty("subType", MessageType.SubType.MESSAGE_CHAT_MERGE.value); addProperty("body", record.toString())
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())

        val app = RuntimeEnvironment.getApplication()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        cellOf(chat) { it.messageSubType == MessageType.SubType.MESSAGE_CHAT_MERGE }.bubbleLayout.performClick()
        // The bubble's click queues the start in time for it to be read at once, without a wait.
        val open = shadowOf(chat).nextStartedActivity
        assertEquals(MergeMsgListActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val merged = Robolectric.buildActivity(MergeMsgListActivity::class.java, open).setup().get()
        val rows = merged.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Laid out at 1000 by 2000, so both rows are children and can be read by child index.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        assertEquals(listOf("ship on Friday", "tests are green"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.description).text.toString() })

        // The second row, tests are green, must open FavoritesDetailActivity showing that text.
        rows.getChildAt(1).performClick()
        val detail = shadowOf(merged).nextStartedActivity
        assertEquals(FavoritesDetailActivity::class.java.name, app.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(FavoritesDetailActivity::class.java, detail).setup().get()
        assertEquals("tests are green", (screen.findViewById<ViewGroup>(R.id.content_container).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aPictureInAChatRecordWhoseFileTheServerDeletedSaysItExpiredWhenTapped() {
        val app = RuntimeEnvironment.getApplication()
        // A picture message whose delivery state is FILE_REMOTE_DELETE. It is wrapped alone in a
        // record and passed to MergeMsgListActivity as an extra, with no sign-in in this test.
        val picture = MessageBuilder.builder().sid("team").uid("team").subType(MessageType.SubType.MESSAGE_CHAT_IMAGE).body("{\"fileKey\":\"k1\"}").build()
            .apply { fId = "bob"; msgDeliveryState = IMMessage.DeliveryState.FILE_REMOTE_DELETE.state }
        val record = MessageBuilder.builder().sid("s").uid("bob").subType(MessageType.SubType.MESSAGE_CHAT_MERGE).body(ElementMergeMsg().apply { add(picture) }.toString()).build()
        val merged = Robolectric.buildActivity(MergeMsgListActivity::class.java,
            android.content.Intent(app, MergeMsgListActivity::class.java).putExtra(MergeMsgListActivity.EXTRA_MESSAGE, record)).setup().get()
        val rows = merged.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        val icon = rows.getChildAt(0).findViewById<View>(R.id.icon)
        // The row tags its icon with file_expire once it has looked at the state, and the poll
        // waits for that tag.
        waitFor { icon.getTag(R.id.file_expire) == true }
        icon.performClick()
        // The tap on the icon must show the expiry text as the latest toast.
        assertEquals(app.getString(R.string.p_session_file_expire_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWordOfAReceivedMessageFoundInTheSearchOpensTheChatAtIt() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        send(bob, sid, "budget review on Monday")
        send(bob, sid, "lunch?")
        // Both texts must be stored locally before the search runs.
        waitFor { MessageDao.get().query(sid, Long.MAX_VALUE, 0).size == 2 }

        // the chat records tab of the search screen
        val search = Robolectric.buildActivity(V5SearchActivity::class.java).setup().get()
        // An upper-case keyword, which must still find the lower-case text.
        search.searchView.editText.setText("BUDGET")
        // Index 2 of the search pager is the chat records tab.
        search.pager.currentItem = 2
        var row: View? = null
        waitFor {
            val rows = search.pagerAdapter.getItem(2).view!!.findViewById<RecyclerView>(R.id.recycler_view)
            rows.measure(0, 0)
            rows.layout(0, 0, 1000, 2000)
            row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.description)?.text?.toString() == "budget review on Mon" }
            row != null
        }
        row!!.performClick()
        val open = shadowOf(search).nextStartedActivity
        assertEquals(V5ChatActivity::class.java.name, open.component!!.className)
        assertEquals(sid, open.getStringExtra("sid"))
        // The intent carries the found message itself, which must be the full text.
        assertEquals("budget review on Monday", (open.getSerializableExtra("msg") as IMMessage).body)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun aComplaintFromTheChatsSettingsIsConfirmed() {
        signInWithBob(fromStart = true)
        val app = RuntimeEnvironment.getApplication()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_setting))
        val settings = Robolectric.buildActivity(V5ChatSettingActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.chat_setting_complain).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(ComplainActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)

        // a reason picked: after a moment the complaint is confirmed
        val complain = Robolectric.buildActivity(ComplainActivity::class.java, open).setup().get()
        // All eight complaint reasons must appear among the screen's words.
        val reasons = listOf(R.string.labels_complain_spam, R.string.labels_complain_fraud, R.string.labels_complain_vulgar,
            R.string.labels_complain_violence, R.string.labels_complain_harassment, R.string.labels_complain_illegal,
            R.string.labels_complain_false, R.string.labels_complain_other).map { complain.getString(it) }
        val words = OnScreen.words(complain.window.decorView)
        assertTrue(words.toString(), words.containsAll(reasons))
        complain.findViewById<View>(R.id.option2).performClick()
        // Advances the looper clock by 2 seconds so the delayed confirmation runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(complain.getString(com.branoro.wrap.R.string.success_operation), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun aReceivedMessageIsKeptAsAFavouriteAndForwardedFromItsMenu() {
        // Bob works in Head Office
        server.platform.addDept("d1", "Head Office", null)
        // bob is put in a department before the launcher sign-in, so the synced directory the
        // chooser lists includes him.
        server.platform.putUserInDept("bob", "d1", "Manager")
        val (bob, _) = signInWithBob(fromStart = true)
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        send(bob, sid, "keep this")
        val mid = server.messages.last()["mid"].asString
        val intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob")
            .appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()
        // the toolbar shows the chat's own title alone (not the app's name before it), then its settings button
        waitFor { OnScreen.words(chat.toolbar!!).contains("Bob") }
        assertEquals(listOf("Bob", chat.getString(R.string.p_session_chat_setting)), OnScreen.words(chat.toolbar!!))
        cellOf(chat) { it.mid == mid }
        // the first chat's guide (shown once on this device) closed as a user does, the chat's texts and buttons apart
        gotIt(chat).forEach { it.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(chat.window.decorView)

        chooseFromMessageMenu(chat, mid, R.string.p_session_chat_pop_menu_favorite)
        // The favourite is checked on the server, among the favourites stored for demo.
        waitFor { server.favorites.favorites["demo"]?.any { it.toString().contains("keep this") } == true }

        // forward hands the message to the chooser (its send chain: ChooseActivityTest, FavoritesTest)
        chooseFromMessageMenu(chat, mid, R.string.p_session_chat_pop_menu_forward)
        var chooser: android.content.Intent? = null
        waitFor { chooser = shadowOf(chat).nextStartedActivity; chooser != null }
        assertEquals(ChooseActivity::class.java.name, chooser!!.component!!.className)
        // The default of -1 makes this fail unless the chooser intent carries 0 explicitly.
        assertEquals(0, chooser!!.getIntExtra(ChooseActivity.ACTION_TYPE_EXTRA, -1))
        @Suppress("UNCHECKED_CAST")
        val messages = chooser!!.getSerializableExtra(ChooseActivity.MESSAGES_EXTRA) as Collection<IMMessage>
        // Only the long-pressed message is handed to the chooser.
        assertEquals(listOf(mid), messages.map { it.mid })
        // the chooser's organisation page lists the directory
        val choose = Robolectric.buildActivity(ChooseActivity::class.java, chooser).setup().get()
        choose.findViewById<View>(R.id.org_entry).performClick()
        waitFor {
            val list = choose.findViewById<RecyclerView>(R.id.recycler_view)
            // Polls until a row named Bob appears in the organisation list after its entry is
            // clicked.
            list != null && (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text == "Bob" }
        }

        // several messages chosen: the bar under them names its actions
        chooseFromMessageMenu(chat, mid, R.string.p_session_chat_pop_menu_multi_select)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = OnScreen.words(chat.findViewById(R.id.message_more_layout))
        // The bar's words must be exactly delete, favourite and forward, in that order.
        assertEquals(listOf(R.string.p_session_chat_pop_menu_delete, R.string.p_session_chat_pop_menu_favorite,
            R.string.p_session_chat_pop_menu_forward).map { chat.getString(it) }, bar)
    }

    @Test
    fun aVoiceClipHeldOnTheVoicePanelGoesToTheOtherSide() {
        val (_, bobPushes) = signInWithBob()
        val app = RuntimeEnvironment.getApplication()
        // RECORD_AUDIO is granted before the voice panel opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        chat.findViewById<View>(R.id.chat_bottom_voice_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // held for two seconds; the microphone fills the file the recorder was told to write
        val record = chat.findViewById<View>(R.id.chat_voice_record)
        // A down event on the record button starts the hold.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val recorder = com.drarezo.session.chat.ChatVoiceFragment::class.java.getDeclaredField("recorder")
            .apply { isAccessible = true }.get(chat.chatVoiceFragment) as android.media.MediaRecorder
        // The fragment's private recorder is read by reflection, and its shadow gives the output
        // path it was given. 2048 bytes are written there, so a file exists to send.
        java.io.File(shadowOf(recorder).outputPath).writeBytes(ByteArray(2048) { it.toByte() })
        // Two seconds of looper time pass before the up event ends the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

        var got: JsonObject? = null
        waitFor {
            got = generateSequence { bobPushes.poll() }.map { it.data!!.asJsonObject }.firstOrNull { it["sId"]?.asString == sid } ?: got
            got != null
        }
        // The push is matched only by session, and its subType must be the audio one.
        assertEquals(MessageType.SubType.MESSAGE_CHAT_AUDIO.value, got!!["subType"].asInt)
    }

    @Test
    fun anAtInAGroupShowsTheReadLabelWhichTheOtherSidesReceiptUpdates() {
        val (bob, _) = signInWithBob()
        server.addGroup("team7", "demo", "bob")
        val app = RuntimeEnvironment.getApplication()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid("team7").uid("team7").name("Team").appkey(MucSdk.appKey()).get()).setup().get()
        val edit = chat.findViewById<EditText>(R.id.chat_bottom_edit)
        // "@" typed opens the member chooser; bob picked there comes back as a mention
        edit.append("look ")
        edit.append("@")
        var chooser: android.content.Intent? = null
        waitFor { chooser = shadowOf(chat).nextStartedActivity; chooser != null }
        assertEquals(ChooseActivity::class.java.name, chooser!!.component!!.className)
        // The chooser's result is returned as if bob were picked. uidAppkeyMapJson lists his
        // account, app key and name.
        shadowOf(chat).receiveResult(chooser!!, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra("uidAppkeyMapJson", "[{\"account\":\"bob\",\"appKey\":\"${MucSdk.appKey()}\",\"name\":\"Bob\"}]"))
        // Sends only once the mention shows as a RemindDynamicDrawableSpan in the input box.
        waitFor { edit.text.getSpans(0, edit.length(), com.branoro.utils.RemindHandler.RemindDynamicDrawableSpan::class.java).isNotEmpty() }
        chat.findViewById<View>(R.id.chat_send_btn).performClick()
        var sent: JsonObject? = null
        waitFor { sent = server.messages.lastOrNull { it["sId"]?.asString == "team7" }; sent != null }
        // The server's copy of the sent message must carry bob in atIds. Its mid is what the label
        // lookups use.
        assertTrue(sent.toString(), sent!!["atIds"].asString.contains("bob"))
        val mid = sent!!["mid"].asString

        // the sender's cell counts bob as not read yet; bob's read receipt turns it to all read
        val label = { readLabel(chat, mid) }
        // Before any receipt, the label reads unread_count formatted with 1, for bob.
        waitFor { label()?.text?.toString() == chat.getString(R.string.unread_count, 1) }
        // bob's msg.read for the mid is the receipt that must turn the label to all_read.
        assertTrue(bob.newCall(ImRequest.request("msg.read", JsonObject().apply { add("mids", com.google.gson.JsonArray().apply { add(mid) }) })).execute().isSuccessful())
        waitFor { label()?.text?.toString() == chat.getString(R.string.all_read) }
    }

    @Test
    fun aOneToOneTextShowsWhenThePeerReadItAndAReplyInTheOpenChatIsReadBack() {
        val (bob, bobPushes) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        chat.findViewById<EditText>(R.id.chat_bottom_edit).setText("seen?")
        chat.findViewById<View>(R.id.chat_send_btn).performClick()
        var sent: JsonObject? = null
        // Picks the last server message in this session sent by demo.
        waitFor { sent = server.messages.lastOrNull { it["sId"]?.asString == sid && it["fId"]?.asString == "demo" }; sent != null }
        val mid = sent!!["mid"].asString
        // Before bob reads it, the label reads msg_unread.
        waitFor { readLabel(chat, mid)?.text?.toString() == chat.getString(R.string.msg_unread) }

        // bob's reply arrives in the open chat: bob gets the read notice of it
        send(bob, sid, "yes")
        val reply = server.messages.last()["mid"].asString
        // Drains bob's pushes until one with subType 301 whose body contains the reply's mid.
        waitFor { generateSequence { bobPushes.poll() }.any { it.data!!.asJsonObject.let { m -> m["subType"]?.asInt == 301 && m["body"].asString.contains(reply) } } }
        // bob reads demo's text: its label turns to read
        assertTrue(bob.newCall(ImRequest.request("msg.read", JsonObject().apply { add("mids", com.google.gson.JsonArray().apply { add(mid) }) })).execute().isSuccessful())
        waitFor { readLabel(chat, mid)?.text?.toString() == chat.getString(R.string.has_read) }
    }

    @Test
    fun aSecretTextReadByThePeerBurnsAndItsReadNoticeIsNoItem() {
        val (bob, _) = signInWithBob()
        // The secret-message time limit is stored as "1" before the chat opens.
        MMKVExtension.defaultMMKV().putString("mixin_time_limit", "1")
        val sid = ChatSessionManager.getInstance().getMiXinChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        chat.findViewById<EditText>(R.id.chat_bottom_edit).setText("burn me")
        chat.findViewById<View>(R.id.chat_send_btn).performClick()
        var sent: JsonObject? = null
        waitFor { sent = server.messages.lastOrNull { it["sId"]?.asString == sid && it["fId"]?.asString == "demo" }; sent != null }
        val mid = sent!!["mid"].asString
        // Waits until the sent text's cell is laid out, so its later removal is seen.
        cellOf(chat) { it.mid == mid }

        // bob reads it: a second later it is gone from demo's chat, and bob's read notice shows no item
        assertTrue(bob.newCall(ImRequest.request("msg.read", JsonObject().apply { add("mids", com.google.gson.JsonArray().apply { add(mid) }) })).execute().isSuccessful())
        val adapter = chat.chatFragment.chatAdapter!!
        // Waits until no item with that mid remains in the chat's adapter.
        waitFor { (0 until adapter.itemCount).none { adapter.getItem(it)?.mid == mid } }
        // No item of the read-notice subType may be in the chat list.
        assertTrue((0 until adapter.itemCount).none { adapter.getItem(it)?.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ })

        // bob's secret reply is read by demo in the open chat: it counts down and burns on demo's side too
        val reply = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            // A type 2 message with the secret text subType, sent by bob into the open chat.
            addProperty("type", 2); addProperty("subType", MessageType.SubType.MESSAGE_MIXIN_CHAT_TEXT.value); addProperty("body", "burn too")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", reply)).execute().isSuccessful())
        val replyMid = server.messages.last { it["body"]?.asString == "burn too" }["mid"].asString
        // Demo's own notice for bob's reply reaches the server with subType 301 and the reply's
        // mid in its body.
        waitFor { server.messages.any { it["subType"]?.asInt == 301 && it["fId"]?.asString == "demo" && it["body"].asString.contains(replyMid) } }
        // The reply must leave the adapter, and remainingTime for its stored copy must return -2.
        waitFor { (0 until adapter.itemCount).none { adapter.getItem(it)?.mid == replyMid } && MiXinManager.get().remainingTime(MessageDao.getInstance().queryByMid(replyMid)!!) == -2 }
    }

    @Test
    fun aSecretTextWithMidsInAWordBurnsWhenThePeerReadsIt() {
        val (bob, _) = signInWithBob()
        MMKVExtension.defaultMMKV().putString("mixin_time_limit", "1")
        val sid = ChatSessionManager.getInstance().getMiXinChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        // The text contains "mids" inside "pyramids".
        chat.findViewById<EditText>(R.id.chat_bottom_edit).setText("see the pyramids")
        chat.findViewById<View>(R.id.chat_send_btn).performClick()
        var sent: JsonObject? = null
        waitFor { sent = server.messages.lastOrNull { it["sId"]?.asString == sid && it["fId"]?.asString == "demo" }; sent != null }
        val mid = sent!!["mid"].asString
        cellOf(chat) { it.mid == mid }

        // bob reads it: its read time is kept under its own mid, so a second later it is gone
        assertTrue(bob.newCall(ImRequest.request("msg.read", JsonObject().apply { add("mids", com.google.gson.JsonArray().apply { add(mid) }) })).execute().isSuccessful())
        val adapter = chat.chatFragment.chatAdapter!!
        // Waits until the message is no longer among the chat adapter's items.
        waitFor { (0 until adapter.itemCount).none { adapter.getItem(it)?.mid == mid } }
    }

    @Test
    fun aSecretChatIsFoldedIntoTheSecretChatsEntry() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getMiXinChatSid("demo", "bob")
        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            addProperty("type", 2); addProperty("subType", MessageType.SubType.MESSAGE_MIXIN_CHAT_TEXT.value); addProperty("body", "psst")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = V5SessionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Maps a session adapter to its items' session ids, in order.
        val sids = { a: com.drarezo.session.adapter.V5SessionAdapter -> (0 until a.itemCount).map { a.getItem(it).sid } }
        // The tab must list only the MIXIN_AID entry, not the secret chat's own session id.
        waitFor { sids(tab.adapter) == listOf(ChatSessionManager.MIXIN_AID) }
        // the entry opens the secret chats' list, which holds the chat
        val list = tab.view!!.findViewById<RecyclerView>(R.id.recycle_view_session)
        // The row at list position 1 is clicked, while the entry is item 0 of tab.adapter.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1) as com.drarezo.session.adapter.V5SessionAdapter.ViewHolder).surface.root.performClick()
        // The started intent is used to build V5AidActivity directly.
        val aid = Robolectric.buildActivity(com.drarezo.session.activity.V5AidActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The screen's secret-chat fragment must list exactly this chat.
        waitFor { sids(aid.miXinFragment.adapter) == listOf(sid) }
    }

    @Test
    fun aServiceAccountsLaterMessageReachesItsChat() {
        signInWithBob()
        val app = RuntimeEnvironment.getApplication()
        // A service account sn05 with its name, an empty third argument and a welcome text.
        server.serviceNo.addService("sn05", "Service 5", "", "Welcome")
        // demo subscribes to sn05 on the server. computeIfAbsent creates demo's set of
        // subscriptions when it is missing.
        server.serviceNo.subscriptions.computeIfAbsent("demo") { java.util.concurrent.ConcurrentHashMap.newKeySet() }.add("sn05")
        // the entrances count again on its announcement
        val announced = java.util.concurrent.CopyOnWriteArrayList<String>()
        // An anonymous object whose @Subscribe method records the sid of each ServiceRecPushEvent
        // posted on the default EventBus.
        val listener = object {
            @org.greenrobot.eventbus.Subscribe
            fun onEvent(event: com.branoro.serviceno.event.ServiceRecPushEvent) { announced.add(event.sid) }
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(listener)
        server.serviceNo.send("sn05", "Notice", "office closed Friday")
        // Waits for both the push stored locally and exactly one announcement, for sn05.
        waitFor { com.branoro.serviceno.dao.ServicePushDao(app).getLatestPush("sn05")?.content == "office closed Friday" && announced == listOf("sn05") }
        // Unregistered before the chat opens, so the listener does not stay on the bus for later
        // tests.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(listener)
        val chat = Robolectric.buildActivity(com.branoro.serviceno.ServiceChatActivity::class.java,
            android.content.Intent(app, com.branoro.serviceno.ServiceChatActivity::class.java).putExtra("sid", "sn05")).setup().get()
        // The service chat, opened by sid alone, must list the stored push.
        waitFor { chat.pushes.any { it.content == "office closed Friday" } }
    }

    @Test
    fun aStickerFromTheChatsPanelGoesToTheOtherSide() {
        val (_, bobPushes) = signInWithBob()
        // Gives demo sticker package 1 on the server, so the panel gets its tab.
        server.users["demo"]!!.packages.add(1)
        val app = RuntimeEnvironment.getApplication()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        chat.findViewById<View>(R.id.chat_bottom_sticker_btn).performClick()
        // the user's package is the tab after the add, emoji and custom tabs; its first sticker is tapped
        val panel = chat.stickerFragment
        val tabs = panel.view!!.findViewById<com.google.android.material.tabs.TabLayout>(com.drarezo.sticker.R.id.tab_layout)
        // Waits for the fourth tab to exist before selecting it.
        waitFor { tabs.tabCount == 4 }
        tabs.getTabAt(3)!!.select()
        // the pager scrolls to the package's page, which loads its stickers once it is the current page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var grid: RecyclerView? = null
        waitFor {
            // The package's page is the child fragment tagged f1 in the panel.
            grid = panel.childFragmentManager.findFragmentByTag("f1")?.view?.findViewById(com.drarezo.sticker.R.id.recycler_view)
            (grid?.childCount ?: 0) > 0
        }
        grid!!.getChildAt(0).performClick()
        var got: JsonObject? = null
        waitFor {
            got = generateSequence { bobPushes.poll() }.map { it.data!!.asJsonObject }.firstOrNull { it["sId"]?.asString == sid } ?: got
            got != null
        }
        assertEquals(MessageType.SubType.MESSAGE_CHAT_STICKER.value, got!!["subType"].asInt)
        // The body must carry a sticker id of 100, 101 or 102, the range the regex accepts.
        assertTrue(got.toString(), Regex("\"id\":\"10[0-2]\"").containsMatchIn(got!!["body"].asString))
    }

    @Test
    fun aReceivedLocationOpensInTheMap() {
        val (bob, _) = signInWithBob()
        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            addProperty("type", 1); addProperty("subType", MessageType.SubType.MESSAGE_CHAT_LOCATION.value)
            // The location body gives latitude, longitude, title and desc.
            addProperty("body", "{\"latitude\":22.5,\"longitude\":113.9,\"title\":\"Office\",\"desc\":\"Gate 2\"}")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())

        val app = RuntimeEnvironment.getApplication()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        cellOf(chat) { it.messageSubType == MessageType.SubType.MESSAGE_CHAT_LOCATION }.bubbleLayout.performClick()
        val open = shadowOf(chat).nextStartedActivity
        assertEquals(com.drarezo.session.activity.MapActivity::class.java.name, open.component!!.className)
        // The latitude extra must equal 22.5 exactly, with a delta of 0.0.
        assertEquals(22.5, open.getDoubleExtra("lat", 0.0), 0.0)
        assertEquals("Gate 2", open.getStringExtra(com.drarezo.session.activity.MapActivity.EXTRA_DESC))
    }

    /** The read label of the message's cell in the chat (null while the cell is not laid out). */
    private fun readLabel(chat: V5ChatActivity, mid: String): TextView? {
        val adapter = chat.chatFragment.chatAdapter!!
        val list = chat.chatFragment.chatListView
        // Finds the adapter position of the message first. The function returns null when the
        // message is not in the list.
        val pos = (0 until adapter.itemCount).firstOrNull { adapter.getItem(it)?.mid == mid } ?: return null
        // Also null while the holder is missing or not a V5ChatCellHolder, or while its read state
        // view is not VISIBLE, so callers poll it through waitFor.
        return (list.findViewHolderForAdapterPosition(pos) as? V5ChatCellHolder)?.readState?.takeIf { it.visibility == View.VISIBLE }
    }

    /** The cell of the first message in the chat that matches, as the screen laid it out (waits until it is there). */
    private fun cellOf(chat: V5ChatActivity, matches: (IMMessage) -> Boolean): V5ChatCellHolder {
        val adapter = chat.chatFragment.chatAdapter!!
        val list = chat.chatFragment.chatListView
        var cell: V5ChatCellHolder? = null
        waitFor {
            // Takes the first matching position. Its holder stays null until the list lays that
            // position out, so the poll repeats.
            val pos = (0 until adapter.itemCount).firstOrNull { adapter.getItem(it)?.let(matches) == true }
            cell = pos?.let { list.findViewHolderForAdapterPosition(it) as? V5ChatCellHolder }
            cell != null
        }
        return cell!!
    }

    /** Long-presses the message's bubble in the chat and taps the item of its menu. */
    private fun chooseFromMessageMenu(chat: V5ChatActivity, mid: String, item: Int) {
        // A long press on the bubble opens the McActionSheet, and the idle lets it attach.
        cellOf(chat) { it.mid == mid }.bubbleLayout.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's root view is its RecyclerView of items. It is laid out at 1000 by 4000 so
        // every item becomes a child.
        val items = (chat.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet).view as RecyclerView
        items.measure(0, 0)
        items.layout(0, 0, 1000, 4000)
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == chat.getString(item) }.performClick()
    }

    /** "demo" signed in on this device (as on an earlier run, or [fromStart] the launcher), "bob" online elsewhere. */
    private fun signInWithBob(fromStart: Boolean = false): Pair<ImSocketClient, LinkedBlockingQueue<JsonMsg>> {
        server.addUser("demo", "demo123", "10001", "Demo User")
        server.addUser("bob", "pw", "10002", "Bob")
        server.tokens["tok-bob"] = "bob"
        // Stores the app's build as sys_version_code before signing in.
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        // Created before sign-in. The wait below needs its done flag along with a successful IM
        // login.
        val synced = LoginSync()
        if (fromStart) {
            FromStart.signIn("demo", "demo123")
        } else {
            // The direct path: the first pwdLogin result is passed to the listener without going
            // through the launcher screens.
            MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        }
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }

        // Every push bob receives is queued here. Tests drain it with poll, so each push is read
        // once.
        val pushes = LinkedBlockingQueue<JsonMsg>()
        val bob = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {
                pushes.add(msg)
            }
        })
        bob.connect()
        opened.add(bob)
        // bob logs in with tok-bob, mapped to him a few lines above.
        assertTrue(bob.newCall(ImRequest.login("bob", MucSdk.appKey(), "tok-bob", "bob-android", "android")).execute().isSuccessful())
        return bob to pushes
    }

    private fun send(from: ImSocketClient, sid: String, text: String, atIds: String? = null) {
        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "demo")
            // Every message from send has type 1, subType 101, fId bob and toId demo, whichever
            // client sends it.
            addProperty("type", 1); addProperty("subType", 101); addProperty("body", text)
            // atIds, a JSON array written as a string, is added only when given.
            if (atIds != null) addProperty("atIds", atIds)
        }
        assertTrue(from.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())
    }

    /** The first-chat guide's "Got it" buttons on [chat]. */
    private fun gotIt(chat: V5ChatActivity) = ArrayList<View>().also {
        // Collects every view under the window whose text contains the tips_i_known string.
        chat.window.decorView.findViewsWithText(it, chat.getString(R.string.tips_i_known), View.FIND_VIEWS_WITH_TEXT)
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            // Fails with an AssertionError after 20 seconds. The condition is checked again after
            // every idle, 20 ms apart.
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
