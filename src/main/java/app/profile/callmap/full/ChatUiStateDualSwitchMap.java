/*
 * Keeps three independent ordinal-indexed tables that map eight ChatUIState values to case numbers
 * from 1 to 8, each serving its own switch over the state. All three are filled in one static
 * block on first use of the class. The first two hold identical numbers, while the third puts the
 * receive-audio states first.
 */
package app.profile.callmap.full;

import com.drarezo.avchat.manager.ChatUIState;

/**
 * Ordinal-to-case lookup tables for three separate switches over {@link ChatUIState}.
 */
public final class ChatUiStateDualSwitchMap {
    /**
     * Created at its declaration, unlike the other two, so its stores can come first in the static
     * block; a state with no entry keeps 0.
     */
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState = new int[ChatUIState.values().length];
    /**
     * Blank final, assigned exactly once where its array is created inside the static block; every
     * element store for it must come after that creation.
     */
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState$;
    /**
     * Also a blank final, created later in the static block; e.g. RECEIVE_AUDIO_NOT_CONNECT maps
     * to 1 here but to 5 in the other two tables.
     */
    public static final int[] $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$;

    static {
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_VIDEO_NOT_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.CREATE_AUDIO_NOT_CONNECT.ordinal()] = 4;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_NOT_CONNECT.ordinal()] = 5;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_AUDIO_CONNECT.ordinal()] = 6;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_CONNECT.ordinal()] = 7;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState[ChatUIState.RECEIVE_VIDEO_NOT_CONNECT.ordinal()] = 8;
        // Separate array with the same values as the first table, so a change to either leaves the
        // other untouched.
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$ = new int[ChatUIState.values().length];
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.CREATE_VIDEO_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.CREATE_VIDEO_NOT_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.CREATE_AUDIO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.CREATE_AUDIO_NOT_CONNECT.ordinal()] = 4;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.RECEIVE_AUDIO_NOT_CONNECT.ordinal()] = 5;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.RECEIVE_AUDIO_CONNECT.ordinal()] = 6;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.RECEIVE_VIDEO_CONNECT.ordinal()] = 7;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$[ChatUIState.RECEIVE_VIDEO_NOT_CONNECT.ordinal()] = 8;
        // Sized from values().length like the others, so a constant added to the enum still has an
        // index here.
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$ = new int[ChatUIState.values().length];
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.RECEIVE_AUDIO_NOT_CONNECT.ordinal()] = 1;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.RECEIVE_AUDIO_CONNECT.ordinal()] = 2;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.CREATE_AUDIO_CONNECT.ordinal()] = 3;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.CREATE_AUDIO_NOT_CONNECT.ordinal()] = 4;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.CREATE_VIDEO_CONNECT.ordinal()] = 5;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.CREATE_VIDEO_NOT_CONNECT.ordinal()] = 6;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.RECEIVE_VIDEO_CONNECT.ordinal()] = 7;
        $SwitchMap$com$drarezo$avchat$manager$ChatUIState$$[ChatUIState.RECEIVE_VIDEO_NOT_CONNECT.ordinal()] = 8;
    }
}
