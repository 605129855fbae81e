package j.t.c0.k;

import android.content.Context;

/**
 * Stand-in for a class the roaming search names only by its minified name (j.t.c0.k.d_2); the
 * source holds no class it could be, so it can't be identified. The search asks k() whether the
 * chat's own file page is there and opens it with h(); here it is not, so the search opens its
 * roaming file list (RoamingFileActivity) instead.
 */
public final class d_2 {
    private d_2() {
    }

    /** Whether the chat file page is available: it is not in this build. */
    public static boolean k() {
        return false;
    }

    /** Opens the chat file page of a group or single chat; never reached while k() is false. */
    public static void h(Context context, String sessionId, String id, String name, String appKeys, String from) {
        throw new UnsupportedOperationException("the chat file page is not in this build");
    }
}
