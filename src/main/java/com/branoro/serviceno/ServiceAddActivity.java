/*
 * Screen that lists service accounts page by page: pull-to-refresh reloads page 1, and load-more
 * asks for the next page. handleData fetches a page through ServiceBean's rest client on the io
 * scheduler. refreshView then replaces or appends the adapter data on the UI thread and stops the
 * matching pull indicator. Tapping an item's button stores that item in curAddServiceInfo and asks
 * ServiceBean to subscribe. A matching ADD ServiceSubscribeChangeEvent marks the item subscribed
 * and opens its chat; REFRESH and DELETE events reload page 1.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.serviceno.adapter.ServiceListAdapter;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.branoro.serviceno.rest.ServicePage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.muc.relogin.LoginRetry;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceAddActivity extends SnBaseActivity {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recycleView;
    public ServiceListAdapter serviceListAdapter;
    public McEmptyLayout emptyLayout;
    public ServiceBean serviceBean;
    /**
     * Last page number that loaded successfully. Load-more requests page + 1, and only onSuccess
     * changes this value.
     */
    public int page = 1;
    /**
     * Item whose subscribe button was tapped last. It stays null until a button is tapped, and
     * onEvent compares incoming ADD events against its sid.
     */
    public ServiceInfo curAddServiceInfo = null;

    @Override
    public int getActionBarTitle() {
        return R.string.service_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_activity_service_add);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pull_refresh_layout);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        emptyLayout = (McEmptyLayout) findViewById(R.id.empty_layout);
        afterViews();
    }

    @Override
    public void afterCreateView(@Nullable View root) {
        Emojix.wrapView(root);
    }

    /**
     * Must run after onCreate has found the views, because it uses refreshLayout, recycleView and
     * emptyLayout. It ends by loading page 1 with the loading dialog shown.
     */
    public void afterViews() {
        disableToolbarElevation();
        serviceListAdapter = new ServiceListAdapter();
        serviceBean = ServiceBean.getInstance();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new LottiePullRefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new McPullRefreshHeader(getContext()));
        // Pull-to-refresh always reloads page 1 without the dialog, which makes refreshView
        // replace the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> handleData(1, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page is requested; onSuccess stores the page number that loaded.
            handleData(page + 1, false);
        });

        serviceListAdapter.setOnItemClickListener(new ServiceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                intent.putExtra("sid", serviceInfo.getSid());
                intent.putExtra("serviceNo", serviceInfo);
                startActivity(intent);
            }

            @Override
            public void onButtonClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                // Stored before subscribing so onEvent can match the ADD event's service id to
                // this item.
                curAddServiceInfo = serviceInfo;
                serviceBean.addSubscribe(curAddServiceInfo);
            }

            @Override
            public void onSearchClick(RecyclerView.ViewHolder holder) {
                // First tries an implicit action made from the package name plus
                // .V5SearchActivity. If startActivity throws, for example because no activity
                // matches, it falls back to ServiceSearchActivity.
                try {
                    Intent intent = new Intent();
                    intent.setAction(getApplicationContext().getPackageName() + ".V5SearchActivity");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("type_extra", 32);
                    startActivity(intent);
                } catch (Exception e) {
                    MLog.e(e);
                    startActivity(new Intent(ServiceAddActivity.this, ServiceSearchActivity.class));
                }
            }
        });

        recycleView.setAdapter(serviceListAdapter);
        emptyLayout.bindAdapter(serviceListAdapter);
        handleData(1, true);
    }

    public void handleData(final int pageNum, final boolean showDialog) {
        // Makes no request when no last uid is stored.
        if (TextUtils.isEmpty(getLastUid())) return;
        serviceBean.getSnRestClient().getServiceAll(pageNum)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showDialog) showLoading();
                })
                .compose(new LoginRetry<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(ServiceAddActivity.this::hideTipsDialog)
                .subscribe(new SNRestObserver<Result<ServicePage>>() {
                    @Override
                    public void onSuccess(Result<ServicePage> result) throws Exception {
                        // Null data returns early, leaving the list as it was and finishing the pull
                        // indicator.
                        if (result.getData() == null) {
                            if (pageNum != 1) refreshLayout.finishLoadMore();
                            else refreshLayout.finishRefresh();
                            return;
                        }
                        // Any pageNum other than 1 appends. For example, a load-more for page 3
                        // appends its list and then sets page to 3, while a refresh replaces the
                        // list and resets page to 1.
                        refreshView(result.getData().getList(), pageNum != 1);
                        // Load-more is disabled once the response reports no next page.
                        refreshLayout.setEnableLoadMore(result.getData().isHasNextPage());
                        page = pageNum;
                    }
                    // On failure an empty list is passed: a refresh clears the adapter, and a
                    // load-more appends nothing. In both cases the indicator is finished and page
                    // keeps its value.
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                        //请求失败时直接刷新当前界面显示
                        refreshView(Collections.emptyList(), pageNum != 1);
                    }
                });
    }


    /**
     * 刷新列表数据
     */
    public void refreshView(final List<ServiceInfo> serviceInfoList, boolean isLoadMore) {
        // runOnUiThread runs the block at once when already on the main thread, which is the case
        // for the observer callbacks. After the update the empty layout is shown if the adapter
        // holds no items.
        runOnUiThread(() -> {
            if (!isLoadMore) {
                serviceListAdapter.setData(serviceInfoList);
                refreshLayout.finishRefresh();
            } else {
                serviceListAdapter.addData(serviceInfoList);
                refreshLayout.finishLoadMore();
            }
            if (serviceListAdapter.isEmpty()){
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * EventBus delivers these events on the main thread. ADD either closes the screen or updates
     * the tapped item; REFRESH and DELETE reload page 1 without the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceSubscribeChangeEvent event){
        switch (event.getAction()){
            case ADD:
                //订阅的不是当前列表中添加的服务号时关闭页面
                if (curAddServiceInfo == null || !TextUtils.equals(event.getServiceId(), curAddServiceInfo.getSid())) {
                    finish();
                    break;
                }
                // The tapped item is flagged as subscribed and its row redrawn, then its chat
                // screen opens with need_welcome set to true.
                int position = serviceListAdapter.getPosition(curAddServiceInfo);
                curAddServiceInfo.setHasSubed(true);
                serviceListAdapter.notifyItemChanged(position);
                Intent intent = new Intent(ServiceAddActivity.this, ServiceChatActivity.class);
                intent.putExtra("sid", curAddServiceInfo.getSid());
                intent.putExtra("need_welcome", true);
                startActivity(intent);
                break;
            case REFRESH:
            case DELETE:
                handleData(1,false);
                break;
        }

    }
}
