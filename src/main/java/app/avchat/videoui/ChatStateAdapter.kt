/*
 * Gives every ChatStateListener callback an empty body, so an open subclass can override only the
 * events it needs. Each method ignores its arguments, including the target user id and room id.
 */
package app.avchat.videoui

import com.drarezo.avchat.manager.ChatUIState

open class ChatStateAdapter : ChatStateListener {
    override fun onStateEnter(toUid: String, roomId: String, newState: ChatUIState) {

    }

    override fun onStateRefresh(toUid: String, roomId: String, newState: ChatUIState) {

    }

    override fun onStateUpdate(toUid: String, roomId: String, newState: ChatUIState) {

    }

    override fun onStateTransition(toUid: String, roomId: String, oldState: ChatUIState, newState: ChatUIState) {
    }

    override fun onStateExit(toUid: String, roomId: String, newState: ChatUIState) {
    }

    override fun onStateSwitch(toUid: String, roomId: String, oldState: ChatUIState, newState: ChatUIState) {
    }
}
