// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.todo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoHeaderAdapter {
    public static class RefreshUnread {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TodoHeaderAdapter.RefreshUnread event) {
    }
}
