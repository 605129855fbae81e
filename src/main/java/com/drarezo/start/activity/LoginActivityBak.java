// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.start.activity;

import com.branoro.map.sdk.event.LoginEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityBak {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
    }
}
