package com.branoro.serviceno;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.log.MLog;
import com.drarezo.util.LocaleHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A service account's conversation (extra "sid"): its pushes kept locally, oldest first; with
 * "need_welcome" (just subscribed) the account's welcome message is fetched and kept first.
 */
public class ServiceChatActivity extends SnBaseActivity {
    public static final int PAGE_SIZE = 50;
    public String sid;
    public final List<ServicePushInfo> pushes = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_activity_service_chat);
        sid = getIntent().getStringExtra("sid");
        ServiceInfo info = ServiceBean.getInstance().getServiceNo(sid);
        if (info != null) setToolbarTitle(info.getName());
        RecyclerView list = findViewById(R.id.recycle_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sn_item_service_push, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.text)).setText(textOf(pushes.get(position)));
            }

            @Override
            public int getItemCount() {
                return pushes.size();
            }
        };
        list.setAdapter(adapter);
        loadPushes();
        if (getIntent().getBooleanExtra("need_welcome", false)) {
            ServiceBean.getInstance().getSnRestClient().getWelcome(sid)
                    .subscribeOn(Schedulers.io())
                    .filter(result -> result.isSuccess() && result.getData() != null)
                    .map(result -> {
                        ServicePushInfo push = result.getData();
                        push.setSid(sid);
                        if (push.getPushTime() == null) push.setPushTime(new Date());
                        new ServicePushDao(this).getDao().create(push);
                        return push;
                    })
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(push -> loadPushes(), throwable -> MLog.e(throwable));
        }
    }

    public void loadPushes() {
        pushes.clear();
        try {
            pushes.addAll(new ServicePushDao(this).getPushPage(sid, 0, PAGE_SIZE));
        } catch (SQLException e) {
            MLog.e(e);
        }
        Collections.reverse(pushes);
        adapter.notifyDataSetChanged();
    }

    /** A text push shows its text, an article push its first article's title. */
    public String textOf(ServicePushInfo push) {
        if (!TextUtils.isEmpty(push.getContent())) return push.getContent();
        List<ServiceMessageInfo> articles = push.getCurrentMsgList(LocaleHelper.getLocale(this));
        return articles.isEmpty() ? "" : articles.get(0).getTitle();
    }
}
