// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.found.fragment;

import com.branoro.event.FoundCountEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoundFragment {
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FoundCountEvent event) {
    }
}
