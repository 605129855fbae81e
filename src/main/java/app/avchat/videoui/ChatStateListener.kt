/*
 * Callbacks for chat UI state changes, each keyed by target user id and room id. Transition and
 * switch also receive the previous state; the others receive only the new one.
 */
package app.avchat.videoui

import com.drarezo.avchat.manager.ChatUIState

interface ChatStateListener {
    fun onStateEnter(toUid: String, roomId: String, newState: ChatUIState)
    fun onStateRefresh(toUid: String, roomId: String, newState: ChatUIState)
    fun onStateUpdate(toUid: String, roomId: String, newState: ChatUIState)
    fun onStateTransition(toUid: String, roomId: String, oldState: ChatUIState, newState: ChatUIState)
    fun onStateExit(toUid: String, roomId: String, newState: ChatUIState)
    fun onStateSwitch(toUid: String, roomId: String, oldState: ChatUIState, newState: ChatUIState)


}
