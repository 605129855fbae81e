// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.aop.checker;

import com.branoro.event.MucServerListOkEvent;
import org.greenrobot.eventbus.Subscribe;

public class MucChecker {
    @Subscribe(sticky = true)
    public void onEvent(MucServerListOkEvent event) {
    }
}
