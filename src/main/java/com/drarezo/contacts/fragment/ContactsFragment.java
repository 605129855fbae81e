// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.drarezo.contacts.fragment;

import com.branoro.events.ContactChangeEvent;
import com.branoro.events.HideSyncLoadingEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.AddContactEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.MemoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.RemoveContactEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSyncLoadingEvent event) {
    }
}
