// The contacts tab of the main screen (res/menu/p_main_home_tabs.xml); the event-bus index names its
// handlers. It browses the organisation directory from its root: a department opens in place, a
// person opens the contact card (OrganizationFragment's browse mode, as OrganizationActivity hosts it).
package com.drarezo.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branoro.events.ContactChangeEvent;
import com.branoro.events.HideSyncLoadingEvent;
import com.drarezo.base.BaseFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment {
    public OrganizationFragment organizationFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(com.branoro.connect.R.id.container);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment shown = getChildFragmentManager().findFragmentById(com.branoro.connect.R.id.container);
        if (shown instanceof OrganizationFragment) {
            organizationFragment = (OrganizationFragment) shown;
        } else {
            organizationFragment = OrganizationFragment.newInstance(OrganizationFragment.MODE_BROWSE);
            getChildFragmentManager().beginTransaction().replace(com.branoro.connect.R.id.container, organizationFragment).commit();
        }
    }

    /**
     * Back on the shown tab steps up to the department shown before.
     */
    @Override
    public boolean onBackPressed() {
        return isResumed() && organizationFragment != null && organizationFragment.goBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.AddContactEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.MemoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.RemoveContactEvent event) {
    }

    /** The directory's page reloads itself at a sync's end (OrganizationFragment.onEventSyncFinish). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSyncLoadingEvent event) {
    }
}
