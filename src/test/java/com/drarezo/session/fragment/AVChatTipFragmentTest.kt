/*
 * Hosts AVChatTipFragment in a bare AppCompatActivity and checks its labels and its join callback.
 * show builds the fragment through newInstance with a fixed creator, uid and room and commits it
 * synchronously. The tests then read its views, click it, and call pause and resume by hand.
 */
package com.drarezo.session.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.branoro.connect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The group call tip of the chat screen: labels from its arguments, a tap joins the call. */
@RunWith(RobolectricTestRunner::class)
class AVChatTipFragmentTest {

    private fun show(chatType: Int): AVChatTipFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AVChatTipFragment.newInstance("Alice", "u1", "room9", chatType)
        // commitNow attaches the fragment immediately, so requireView works as soon as show
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun tipShowsCreatorAndTypeAndTapJoinsTheRoom() {
        // Chat type 2 is the case expected to show the audio label.
        val fragment = show(2)
        val view = fragment.requireView()
        assertEquals(fragment.getString(R.string.p_session_av_chat_creator_name, "Alice"),
            view.findViewById<TextView>(R.id.tv_session_av_chat_creator).text.toString())
        assertEquals(fragment.getString(R.string.p_session_av_chat_top_audio),
            view.findViewById<TextView>(R.id.tv_session_av_chat_type).text.toString())

        var joined: Triple<String, String, Int>? = null
        fragment.setClickListener(object : AVChatTipFragment.AVChatTipClickListener {
            override fun onJoinGroupAVChat(roomId: String, creatorUid: String, chatType: Int) {
                joined = Triple(roomId, creatorUid, chatType)
            }
        })
        // The click reports the room, creator uid and chat type given to newInstance, in the order
        // the Triple lists them.
        view.findViewById<View>(R.id.lay_av_chatting_tip).performClick()
        assertEquals(Triple("room9", "u1", 2), joined)
    }

    @Test
    fun tipHidesOnPauseAndStaysHiddenOnResume() {
        val fragment = show(1)
        // Called directly rather than through the activity lifecycle, so only the fragment's own
        // handlers run.
        fragment.onPause()
        fragment.onResume()
        assertEquals(false, fragment.isTipVisible())
        fragment.setTipVisible(true)
        assertEquals(true, fragment.isTipVisible())
    }
}
