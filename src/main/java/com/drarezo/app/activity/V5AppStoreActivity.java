// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.app.activity;

import com.branoro.map.sdk.event.MdEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class V5AppStoreActivity {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
    }
}
