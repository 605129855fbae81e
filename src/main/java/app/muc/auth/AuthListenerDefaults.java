/*
 * Static helpers for a MucAuthListener: onStartLogin does nothing, and remove, marked for
 * ON_DESTROY, drops the listener from MucSdk's auth listeners.
 */
package app.muc.auth;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;

public final class AuthListenerDefaults {
    public static void onStartLogin(MucAuthListener authListener, boolean isAutoLogin) {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public static void remove(MucAuthListener authListener) {
        MucSdk.getInstance().getAuthListener().remove(authListener);        
    }
}
