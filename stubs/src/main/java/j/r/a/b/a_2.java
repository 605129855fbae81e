// Stand-in for the APK channel reader that the minified name j.r.a.b.a_2 stands for (it reads the
// channel payload from the APK signing block; its library is not served here). This build carries
// no channel payload, so it answers "none" and AppChannelInfo falls back to its default channel
// with no SDK id or secret.
package j.r.a.b;

import android.content.Context;

public final class a_2 {
    private a_2() {}

    /** The base64 channel payload of the installed APK; null: this build has none. */
    public static String d(Context context) {
        return null;
    }
}
