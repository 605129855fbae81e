/*
 * A Cordova plugin lets web code open meeting screens and receive the meeting result. execute
 * stores the callback for joinMeeting or createMeeting and launches McMeetingActivity without
 * answering that callback. A broadcast receiver registered in initialize answers later. On each
 * "action_meeting_event" broadcast, it converts the MeetingEvent to JSON with Gson, sends it to
 * every stored callback, and clears those callbacks. onDestroy unregisters the same receiver, so
 * joinContext, createContext and meetingReceiver make up the state shared across these calls.
 */
package com.drarezo.aop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.callback.MeetingEvent
import com.drarezo.meeting.ui.McMeetingActivity
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.json.JSONArray
import org.json.JSONObject

class McMeetingPlugin : CordovaPlugin() {
    /**
     * This is kept from joinMeeting until the next meeting event broadcast answers and clears it.
     * A second joinMeeting before that replaces the earlier callback.
     */
    var joinContext: CallbackContext? = null
    /**
     * This is kept from createMeeting until the next meeting event broadcast answers and clears
     * it. A second createMeeting before that replaces the earlier callback.
     */
    var createContext: CallbackContext ?= null

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action){
            "showWirelessScreen" -> {
                MeetingTool.showWirelessScreen()
                return true
            }
            "joinMeeting" -> {
                // While a call is active it answers the callback with an error without storing
                // it.
                if (MeetingTool.isAvChatting(true)) {
                    callbackContext.error("A call is already active")
                    return true
                }
                joinContext = callbackContext
                // optJSONObject gives null when the first argument is missing or is not an object.
                // In that case every default below stays, and meetingId and password stay null.
                val params = args.optJSONObject(0)
                var noElse = true
                var mimuted = true
                var meetingId: String? = null
                var password: String? = null
                var hideMute = true
                if (params != null) {
                    mimuted = params.optBoolean("noAudio", mimuted)
                    noElse = params.optBoolean("noVideo", noElse)
                    // When params exists but lacks these keys, meetingId and password become empty
                    // strings rather than null.
                    meetingId = params.optString("meetingId", "")
                    password = params.optString("password", "")
                    val from = params.optString("from", "")
                    // For example, from = "joinPage" gives hideMute false, while any other value
                    // or a missing key gives true.
                    hideMute = from != "joinPage"
                }
                // The callback is not answered here; the code falls through to return true, and
                // the stored context waits for a broadcast.
                McMeetingActivity.joinMeetingH5(cordova.activity, meetingId, password, mimuted, noElse, hideMute)
            }
            "createMeeting" -> {
                if (!MeetingTool.canCreateMeeting()) { callbackContext.error("Cannot create a meeting now"); return true }
                createContext = callbackContext
                val params = args.optJSONObject(0)
                var noAudio = true
                var noVideo = true
                var noUser = true
                if (params != null) {
                    noVideo = params.optBoolean("noVideo", noVideo)
                    noAudio = params.optBoolean("noAudio", noAudio)
                    // The "selectUser" key feeds noUser, which is passed as the last argument.
                    noUser = params.optBoolean("selectUser", noUser)
                }
                McMeetingActivity.createMeetingH5(cordova.activity, noAudio, noVideo, noUser)
            }
            else -> {
                // Returning false tells Cordova that the action is not handled by this plugin.
                return false
            }
        }
        return true
    }

    override fun initialize(cordova: CordovaInterface?, webView: CordovaWebView?) {
        super.initialize(cordova, webView)
        val filter = IntentFilter()
        filter.addAction("action_meeting_event")
        meetingReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.run {
                    when (action) {
                        "action_meeting_event" -> {
                            val event = getParcelableExtra<MeetingEvent>("extra_meeting_event")
                            createContext?.let {
                                // The event reaches web code through error(), so it arrives on the
                                // failure callback.
                                it.error(JSONObject(Gson().toJson(event)))
                                // Clearing the field means each stored callback gets at most one
                                // result.
                                createContext = null
                            }
                            joinContext?.let {
                                it.error(JSONObject(Gson().toJson(event)))
                                joinContext = null
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        // The receiver is registered on the host activity, and onDestroy unregisters it from that
        // same activity.
        cordova?.activity?.registerReceiver(meetingReceiver, filter)
    }

    var meetingReceiver : BroadcastReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        cordova?.activity?.unregisterReceiver(meetingReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }
}
