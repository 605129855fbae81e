// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.app.adapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class V5AppCenterAdapter {
    public static class FavEditEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(V5AppCenterAdapter.FavEditEvent event) {
    }
}
