// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.branoro.web.plugin;

import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.drarezo.app.event.MainProgressWebViewEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MideaCommonPlugin {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MainProgressWebViewEvent event) {
    }
}
