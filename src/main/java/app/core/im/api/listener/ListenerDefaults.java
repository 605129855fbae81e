package app.core.im.api.listener;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ImListener;

/** The shared body of a listener's remove(): it leaves MIMClient's listeners. */
public final class ListenerDefaults {
    private ListenerDefaults() {
    }

    public static void $default$remove(ImListener self) {
        MIMClient.unregisterListener(self);
    }
}
