/*
 * Turns module-progress events into H5 install or update reports. A lifecycle owner drives it:
 * ON_CREATE registers this object with the default EventBus and ON_DESTROY unregisters it, so
 * events are only received between those two calls. onEvent ignores every event whose state is not
 * 3. For state 3 it builds an H5ActionMsg from the event's ModuleInfo and hands it to the
 * H5Reporter singleton.
 */
package com.drarezo.app;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.mop.api.model.H5ActionMsg;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import app.events.report.h5.H5Reporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MamModuleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register(){
        EventBus.getDefault().register(this);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister(){
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(RefreshModuleProgressEvent event) {
        if (event.getState() == 3) {
            ModuleInfo info = event.getModuleInfo();
            String action = "update";
            // TextUtils.equals treats two nulls as equal. For example, old "1.0" and new "1.0"
            // give "install", and old "1.0" and new "1.1" keep "update".
            if (TextUtils.equals(info.getOldVersion(), info.getVersion())) {
                action = "install";
            }
            H5ActionMsg.H5ActionMsgBuilder msg = new H5ActionMsg.H5ActionMsgBuilder(action);
            H5Reporter.getInstance().onH5Report(msg.setIdentifier(info.getIdentifier())
                .setWidgetName(info.getName())
                .setWidgetVersion(info.getVersion()));
        }
    }
}
