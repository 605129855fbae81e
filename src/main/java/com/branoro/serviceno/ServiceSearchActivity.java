/*
 * The keyboard's search action trims the text and calls search, which stores the keyword and
 * requests page 1 of matching accounts. A reply replaces the adapter's rows, and a failure clears
 * them. A row tap opens ServiceDetailActivity with both the sid and the whole ServiceInfo, so that
 * screen can draw before its own request returns. Any ServiceSubscribeChangeEvent reruns the last
 * search so the rows show the new state.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.adapter.ServiceListAdapter;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.branoro.serviceno.rest.ServicePage;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

import app.muc.relogin.LoginRetry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds service accounts by keyword (the search key of the keyboard); a row opens the account's
 * page, its button subscribes.
 */
public class ServiceSearchActivity extends SnBaseActivity {
    public EditText searchEdit;
    public ServiceListAdapter adapter;
    public String keyword;

    @Override
    public int getActionBarTitle() {
        return R.string.service_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_activity_service_search);
        searchEdit = findViewById(R.id.search_edit);
        RecyclerView list = findViewById(R.id.recycle_view);
        adapter = new ServiceListAdapter();
        // With the adapter's search row hidden, no search holder is ever created, so onSearchClick
        // below is never called.
        adapter.setShowSearch(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ServiceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                Intent intent = new Intent(ServiceSearchActivity.this, ServiceDetailActivity.class);
                intent.putExtra("sid", serviceInfo.getSid());
                // ServiceDetailActivity reads this back with getSerializableExtra to draw at once.
                intent.putExtra("serviceNo", serviceInfo);
                startActivity(intent);
            }

            @Override
            public void onButtonClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                ServiceBean.getInstance().addSubscribe(serviceInfo);
            }

            @Override
            public void onSearchClick(RecyclerView.ViewHolder holder) {
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other editor actions leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // An empty keyword after trimming is still sent.
            search(v.getText().toString().trim());
            return true;
        });
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Always requests page 1; no later page is fetched here.
        ServiceBean.getInstance().getSnRestClient().searchService(keyword, 1)
                .subscribeOn(Schedulers.io())
                .compose(new LoginRetry<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result<ServicePage>>() {
                    @Override
                    public void onSuccess(Result<ServicePage> result) {
                        // A reply without data clears the list.
                        adapter.setData(result.getData() == null ? Collections.emptyList() : result.getData().getList());
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                        // A failure also clears any earlier results, so no stale rows remain.
                        adapter.setData(Collections.emptyList());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceSubscribeChangeEvent event) {
        // keyword starts null, so no event triggers a search before the first one; after that,
        // every such event repeats the request.
        if (keyword != null) search(keyword);
    }
}
