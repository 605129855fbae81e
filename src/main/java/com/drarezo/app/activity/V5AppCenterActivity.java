// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.app.activity;

import com.branoro.map.sdk.event.MdEvent;
import com.drarezo.app.adapter.V5AppCenterAdapter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class V5AppCenterActivity {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(V5AppCenterAdapter.FavEditEvent event) {
    }
}
