/*
 * Ordinal-indexed table that numbers the four video states listed from 1 to 4; any state not
 * listed is never written and reads 0, e.g. CREATE_AUDIO_CONNECT's slot holds 0 while
 * CREATE_VIDEO_CONNECT's holds 4.
 */
package app.profile.callmap.legacy;

import com.drarezo.avchat.manager.ChatUIState;

/**
 * Ordinal-to-case lookup table for switches over the video states of {@link ChatUIState}.
 */
public final class VideoStateSwitchMap {
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState = new int[ChatUIState.values().length];

    static {
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_NOT_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_NOT_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_CONNECT.ordinal()] = 4;
    }
}
