// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.branoro.web.plugin;

import com.branoro.commonui.event.WTokenEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MideaFinancePlugin {
    public static class WToken {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WTokenEvent event) {
        }
    }
}
