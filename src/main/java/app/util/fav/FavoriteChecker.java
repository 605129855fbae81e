package app.util.fav;

import com.drarezo.im.api.model.IMMessage;

/** Messages of a kind that can be kept as a favourite but not this one. */
public final class FavoriteChecker {

    private FavoriteChecker() {
    }

    /** A message that never reached the server (sending or failed) has nothing to keep. */
    public static boolean isUnsupported(IMMessage message) {
        return IMMessage.isLocalMsg(message);
    }
}
