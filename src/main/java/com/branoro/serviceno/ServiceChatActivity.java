/*
 * onCreate reads sid, titles the screen from the cached ServiceInfo, builds an adapter over pushes
 * and fills it with loadPushes. loadPushes reloads up to PAGE_SIZE stored pushes of sid from the
 * local database each time and reverses the order the DAO returns. When need_welcome is set, the
 * welcome push is fetched and stored on an IO thread. A second loadPushes then runs on the main
 * thread to show it.
 */
package com.branoro.serviceno;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.serviceno.holder.ChatHolderBuilder;
import chat.serviceno.holder.ItemTypeResolver;

import com.branoro.serviceno.adapter.helper.SNChatViewHolder;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.log.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A service account's conversation (extra "sid"): its pushes kept locally, oldest first; with
 * "need_welcome" (just subscribed) the account's welcome message is fetched and kept first. Each
 * push is shown by the cell of its kind (ItemTypeResolver, ChatHolderBuilder).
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
        // info may be null; the adapter captures it and passes it to every bind unchanged.
        ServiceInfo info = ServiceBean.getInstance().getServiceNo(sid);
        if (info != null) setToolbarTitle(info.getName());
        RecyclerView list = findViewById(R.id.recycle_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The view type comes from each push, so onCreateViewHolder receives the kind
                // resolved here.
                return ItemTypeResolver.INSTANCE.resolveItemType(pushes.get(position));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ChatHolderBuilder().setParent(parent).setItemType(viewType).createHolder();
            }

            // The cast requires ChatHolderBuilder to return an SNChatViewHolder for every type;
            // otherwise binding throws ClassCastException.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((SNChatViewHolder) holder).bind(pushes.get(position), info, false);
            }

            @Override
            public int getItemCount() {
                return pushes.size();
            }
        };
        list.setAdapter(adapter);
        // Runs before the welcome request so that stored pushes appear at once.
        loadPushes();
        if (getIntent().getBooleanExtra("need_welcome", false)) {
            // A failed or empty reply is dropped by the filter, so no reload happens and nothing
            // is logged.
            ServiceBean.getInstance().getSnRestClient().getWelcome(sid)
                    .subscribeOn(Schedulers.io())
                    .filter(result -> result.isSuccess() && result.getData() != null)
                    .map(result -> {
                        ServicePushInfo push = result.getData();
                        push.setSid(sid);
                        if (push.getPushTime() == null) push.setPushTime(new Date());
                        // Runs on the IO thread chosen by subscribeOn. An SQLException thrown here
                        // reaches the error handler and is logged, and the list is not reloaded.
                        new ServicePushDao(this).getDao().create(push);
                        return push;
                    })
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(push -> loadPushes(), throwable -> MLog.e(throwable));
        }
    }

    /**
     * Both callers run it on the main thread, and the database query runs synchronously there. On
     * SQLException the cleared list stays empty and is redrawn that way.
     */
    public void loadPushes() {
        pushes.clear();
        try {
            pushes.addAll(new ServicePushDao(this).getPushPage(sid, 0, PAGE_SIZE));
        } catch (SQLException e) {
            MLog.e(e);
        }
        // For example, if the DAO returns C, B, A, the rows show A, B, C from top to bottom.
        Collections.reverse(pushes);
        adapter.notifyDataSetChanged();
    }
}
