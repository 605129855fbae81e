package com.drarezo.session.utils.voice;

import androidx.annotation.Nullable;

/**
 * Speech to text for voice messages. The recognition engine (a vendor speech SDK) is not part of
 * this tree, so no engine is bound: every clip comes back without text, and the voice panel sends
 * the voice alone.
 */
public final class VoiceRecognizeUtils {
    /** Hears the text of a clip; null when there is none. */
    public interface Callback {
        void onResult(@Nullable String text);
    }

    private static final VoiceRecognizeUtils INSTANCE = new VoiceRecognizeUtils();

    private VoiceRecognizeUtils() {
    }

    public static VoiceRecognizeUtils getInstance() {
        return INSTANCE;
    }

    /** Whether clips can be turned into text here. */
    public boolean isAvailable() {
        return false;
    }

    public void recognize(String path, Callback callback) {
        callback.onResult(null);
    }

    /** Lets go of the engine when the chat closes. */
    public void release() {
    }
}
