/*
 * Holds an ordinal-indexed table that gives each ChatUIState its case number for one switch, in
 * its own order: create-audio states first, then receive-audio states, then video states.
 */
package app.call.state;

import com.drarezo.avchat.manager.ChatUIState;

/**
 * Ordinal-to-case lookup table for switches over {@link ChatUIState}.
 */
public final class AudioVideoStateSwitchMap {
    /**
     * The values are literals, e.g. CREATE_VIDEO_CONNECT's slot holds 6, so editing one entry
     * changes which branch that state reaches and leaves the others alone.
     */
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState = new int[ChatUIState.values().length];

    static {
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_NOT_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_NOT_CONNECT.ordinal()] = 4;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_NOT_CONNECT.ordinal()] = 5;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_CONNECT.ordinal()] = 6;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_CONNECT.ordinal()] = 7;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_NOT_CONNECT.ordinal()] = 8;
    }
}
