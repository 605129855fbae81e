/*
 * Assigns case numbers 1 to 4 to the four audio states listed, indexed by ordinal; any state not
 * listed keeps 0, so it reads back outside the range 1 to 4.
 */
package app.profile.callmap.legacy;

import com.drarezo.avchat.manager.ChatUIState;

/**
 * Ordinal-to-case lookup table for switches over the audio states of {@link ChatUIState}.
 */
public final class AudioStateSwitchMap {
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState = new int[ChatUIState.values().length];

    static {
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_NOT_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_NOT_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_CONNECT.ordinal()] = 4;
    }
}
