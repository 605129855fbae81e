/*
 * The screen first shows the ServiceInfo passed in the intent, if any, then asks the server for
 * the detail of sid and replaces it when the reply has data. showInfo redraws every view from
 * serviceInfo each time it is called. The subscribe button calls ServiceBean to add or remove by
 * the current flag, but it does not change the flag itself. The ServiceSubscribeChangeEvent that
 * arrives on the bus, registered by SnBaseActivity.setContentView, sets the flag and redraws.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.glide.GlideUtil;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.muc.relogin.LoginRetry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A service account's page (extras "sid" and "serviceNo"): picture, name and description from
 * the server; subscribe, or enter the conversation and unsubscribe once subscribed.
 */
public class ServiceDetailActivity extends SnBaseActivity {
    public ServiceInfo serviceInfo;
    public TextView name;
    public TextView description;
    public TextView subscribe;
    public TextView enter;

    @Override
    public int getActionBarTitle() {
        return R.string.service_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_activity_service_detail);
        name = findViewById(R.id.name);
        description = findViewById(R.id.description);
        subscribe = findViewById(R.id.btn_subscribe);
        enter = findViewById(R.id.btn_enter);
        // This extra may be null; sid is read separately, so the request still works without it.
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("serviceNo");
        String sid = getIntent().getStringExtra("sid");
        // Without an intent info, the views stay empty until the reply arrives.
        if (serviceInfo != null) showInfo();
        subscribe.setOnClickListener(v -> {
            // Both buttons do nothing until some ServiceInfo is known.
            if (serviceInfo == null) return;
            if (serviceInfo.isHasSubed()) {
                ServiceBean.getInstance().removeSubscribe(serviceInfo);
            } else {
                ServiceBean.getInstance().addSubscribe(serviceInfo);
            }
        });
        enter.setOnClickListener(v -> {
            if (serviceInfo == null) return;
            Intent intent = new Intent(this, ServiceChatActivity.class);
            // Uses the sid of the info held now, not the intent extra.
            intent.putExtra("sid", serviceInfo.getSid());
            startActivity(intent);
        });
        // LoginRetry sits upstream of bindToLifecycle, so its retries are disposed when the screen
        // ends. The reply is handled on the main thread because it updates views.
        ServiceBean.getInstance().getSnRestClient().getServiceDetail(sid)
                .subscribeOn(Schedulers.io())
                .compose(new LoginRetry<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result<ServiceInfo>>() {
                    @Override
                    public void onSuccess(Result<ServiceInfo> result) {
                        // An empty reply keeps whatever info is already shown.
                        if (result.getData() == null) return;
                        serviceInfo = result.getData();
                        showInfo();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
    }

    public void showInfo() {
        setToolbarTitle(serviceInfo.getName());
        name.setText(serviceInfo.getName());
        description.setText(serviceInfo.getDescription());
        GlideUtil.INSTANCE.loadHeadFromUrl((ImageView) findViewById(R.id.avatar), serviceInfo.getAvatar());
        subscribe.setText(serviceInfo.isHasSubed() ? R.string.service_unsubscribe : R.string.service_subscribe);
        // Entering the conversation is possible only once the account is subscribed.
        enter.setEnabled(serviceInfo.isHasSubed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceSubscribeChangeEvent event) {
        // Events for other accounts, or those arriving before any info is known, are ignored.
        if (serviceInfo == null || !serviceInfo.getSid().equals(event.getServiceId())) return;
        // Actions other than ADD and DELETE leave the flag unchanged, but the screen is still
        // redrawn.
        if (event.getAction() == ServiceSubscribeChangeEvent.Action.ADD) serviceInfo.setHasSubed(true);
        if (event.getAction() == ServiceSubscribeChangeEvent.Action.DELETE) serviceInfo.setHasSubed(false);
        showInfo();
    }
}
