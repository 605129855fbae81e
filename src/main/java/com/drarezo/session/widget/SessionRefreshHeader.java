// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.session.widget;

import com.branoro.events.ModuleClickEvent;
import com.branoro.map.sdk.event.MdEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionRefreshHeader {
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ModuleClickEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
    }
}
