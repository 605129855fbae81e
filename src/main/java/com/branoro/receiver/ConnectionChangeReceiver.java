/*
 * A connectivity broadcast is reduced to one int and posted on the default EventBus.
 * NetworkWatcher is one shared instance that receives that event on the main thread. It also takes
 * the sticky McLoginEvent to remember whether login succeeded. It shows a short toast only when
 * the type is -1, the user is logged in and the weakly held screen is still alive; attach must run
 * before it gets events.
 */
package com.branoro.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarezo.util.ToastUtils;
import com.branoro.connect.R;
import com.branoro.events.ConnectionChangeEvent;
import com.branoro.events.McLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Turns connectivity broadcasts into a ConnectionChangeEvent (the network type, -1 when offline).
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no network, and a missing manager is
        // treated the same way.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as offline (-1).
        int type = info != null && info.isConnected() ? info.getType() : -1;
        EventBus.getDefault().post(new ConnectionChangeEvent(type));
    }

    /**
     * Tells the user on the attached screen when the network is lost.
     */
    public static class NetworkWatcher {
        private static final NetworkWatcher INSTANCE = new NetworkWatcher();

        /**
         * A weak reference keeps this process-wide watcher from holding a finished screen in
         * memory. It starts empty, so onEvent shows nothing before attach.
         */
        private WeakReference<Activity> activity = new WeakReference<>(null);
        private boolean loggedIn;

        public static NetworkWatcher getInstance() {
            return INSTANCE;
        }

        public void attach(Activity activity) {
            this.activity = new WeakReference<>(activity);
            // A second attach only replaces the screen. The check avoids registering twice, which
            // EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        public void detach() {
            activity.clear();
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConnectionChangeEvent event) {
            Activity current = activity.get();
            if (event.type == -1 && loggedIn && current != null && !current.isFinishing()) {
                ToastUtils.showShort(current, R.string.mc_tip_net_unavailable);
            }
        }

        /**
         * Because it is sticky, a login result posted before registration is delivered as soon as
         * register runs.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEvent(McLoginEvent event) {
            loggedIn = event.isSuccess();
        }
    }
}
