// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.session.activity;

import com.drarezo.session.adapter.GroupAppAdapter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAppSearchActivity {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAppAdapter.Companion.SearchAddEvent event) {
    }
}
