/*
 * Translates each ChatUIState into a fixed case number from 1 to 8, so a switch over the state can
 * index this array by ordinal and branch on an int; the static block fills it once when the class
 * loads.
 */
package app.avchat.floating;

import com.drarezo.avchat.manager.ChatUIState;

/**
 * Ordinal-to-case lookup table for switches over {@link ChatUIState}.
 */
public final class ReceiveStateSwitchMap {
    /**
     * The length comes from values().length, so every ordinal is a valid index; a state not
     * assigned below stays at 0.
     */
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState = new int[ChatUIState.values().length];

    static {
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_NOT_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_NOT_CONNECT.ordinal()] = 4;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_CONNECT.ordinal()] = 5;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_CONNECT.ordinal()] = 6;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_NOT_CONNECT.ordinal()] = 7;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_NOT_CONNECT.ordinal()] = 8;
    }
}
