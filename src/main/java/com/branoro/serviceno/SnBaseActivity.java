package com.branoro.serviceno;

import android.view.View;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the service-account screens: the last user from the application, a hook once the
 * content view is set, and the screen on the event bus while it lives.
 */
public abstract class SnBaseActivity extends McBaseActivity {

    public String getLastUid() {
        return ((SnContext) getApplication()).getLastUid();
    }

    /**
     * Runs after each setContentView with the content root.
     */
    public void afterCreateView(@Nullable View root) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterCreateView(findViewById(android.R.id.content));
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // a screen without @Subscribe handlers stays off the bus
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
