// The apps tab (the home menu names it; the event-bus index lists its subscriptions): it holds the
// workplace page (AppFragmentCustom), which shows its modules' task count on this tab's badge. The page
// is for the default tag (none named): the server's answer says whether its cards may be edited.
package com.drarezo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branoro.connect.R;
import com.branoro.events.ConnectionChangeEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.UserTagInfo;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkplaceFragmentCustom extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.framelayout);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.framelayout, AppFragmentCustom.Companion.newInstance(null, new UserTagInfo()))
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionChangeEvent event) {
    }
}
