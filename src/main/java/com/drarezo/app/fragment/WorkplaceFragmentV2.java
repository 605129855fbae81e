/*
 * Shows the workplace home page as a pull-to-refresh list of favourite cards. doOnViewCreated
 * wires the views, the adapter and the listeners, then runs handlerData. handlerData reads all
 * modules on an IO thread, keeps the favourites, may append a placeholder card and hands the list
 * to refreshView on the main thread. A pull or fetchData only asks ModuleBean for widgets; the
 * list itself is rebuilt when a RefreshModuleEvent arrives. mShouldDoRefreshData holds back a
 * rebuild until onResume, and hasRefreshByUser marks a pull so refreshView reports it once.
 */
package com.drarezo.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.longi.meixin.product.R;
import com.drarezo.app.activity.CardEditActivity;
import com.drarezo.app.adapter.WorkplaceCardAdapter;
import com.drarezo.app.card.WeexCard;
import com.drarezo.base.StatusBarUtil;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McLazyFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.widget.SpaceItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkplaceFragmentV2 extends McLazyFragment {

    /**
     * Set by onEvent while the fragment is not resumed; onResume then calls handlerData, which
     * clears it.
     */
    public boolean mShouldDoRefreshData = false;
    public boolean hasRefreshByUser = false;

    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SmartRefreshLayout pullRefreshLayout;
    @BindView(com.branoro.connect.R.id.card_list)
    public RecyclerView mRecyclerView;
    @BindView(com.branoro.connect.R.id.cate_title)
    public View cateTitle;
    @BindView(R.id.btn_more)
    public View btnMore;

    public WorkplaceCardAdapter workplaceCardAdapter;
    public ModuleBean moduleBean;
    public ModuleDao moduleDao;

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.branoro.connect.R.layout.p_app_workplace_home_v2, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.doOnViewCreated(view, savedInstanceState);
        // On API 19 and above, a status bar view is inserted as child 0 of cateTitle's parent. It
        // is grey rgb(189, 189, 189) on API 21 and 22 and white on API 19, 20 and 23 or later.
        // Below API 19 nothing is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                ((ViewGroup) cateTitle.getParent()
                ).addView(StatusBarUtil.createStatusBarView(getActivity(), Color.rgb(189, 189, 189)), 0);
            } else {
                ((ViewGroup) cateTitle.getParent()
                ).addView(StatusBarUtil.createStatusBarView(getActivity(), Color.WHITE), 0);
            }
        }
        cateTitle.setVisibility(View.VISIBLE);
        moduleBean = ModuleBean.getInstance(getContext());
        moduleDao = ModuleDao.getInstance(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reaches its host through these overrides. getContext casts the fragment's
        // context to McBaseActivity, so the fragment must be hosted by such an activity or the
        // cast throws.
        workplaceCardAdapter = new WorkplaceCardAdapter() {
            @Override
            public McBaseActivity getContext() {
                return (McBaseActivity) WorkplaceFragmentV2.this.getContext();
            }

            @Override
            public Fragment getFragment() {
                return WorkplaceFragmentV2.this;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return WorkplaceFragmentV2.this.mRecyclerView;
            }
        };
        mRecyclerView.setAdapter(workplaceCardAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getContext(), 12.0F), 1));
        pullRefreshLayout.setEnableOverScrollBounce(false);
        pullRefreshLayout.setEnableOverScrollDrag(false);
        pullRefreshLayout.setRefreshHeader(new McPullRefreshHeader(getContext()));
        // finishRefresh is called only in refreshView, so the spinner keeps turning until a later
        // handlerData run delivers a list. That same run consumes hasRefreshByUser.
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> {
            moduleGetWidgets(moduleBean);
            hasRefreshByUser = true;
        });
        // throttleFirst passes the first tap and drops further taps for one second, so quick
        // repeated taps open CardEditActivity once; errors go to MLog.e.
        RxView.clicks(btnMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(getActivity(), CardEditActivity.class);
                    startActivity(intent);
                }, MLog::e);
        handlerData();
    }


    /**
     * Clears the deferred flag first, then queries on an IO scheduler and keeps entries whose
     * isFavCard is true. ensureEmptyCard runs next, and refreshView receives the result on the
     * main thread; any error is logged.
     */
    private void handlerData() {
        mShouldDoRefreshData = false;
        Flowable.fromCallable(() -> moduleDao.queryAll())
                .map(moduleInfos -> {
                    List<ModuleInfo> result = new ArrayList<>();
                    for (ModuleInfo info : moduleInfos) {
                        if (info.isFavCard()) {
                            result.add(info);
                        }
                    }
                    return result;
                })
                .map(WorkplaceFragmentV2::ensureEmptyCard)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshView, MLog::e);
    }

    @McAspect
    private void moduleGetWidgets(ModuleBean moduleBean) {
        moduleBean.getWidgetsWithCardInfo();
    }

    private void refreshView(List<ModuleInfo> moduleInfos) {
        pullRefreshLayout.finishRefresh();
        workplaceCardAdapter.setData(moduleInfos);
        if (hasRefreshByUser) {
            WeexCard.notifyRefreshByUser();
            hasRefreshByUser = false;
        }
    }


    @Override
    public void fetchData() {
        if (moduleBean != null) {
            // The idle handler runs the widget request once this thread's message queue has no
            // pending work, and returning false removes it after that single run. moduleBean is
            // null until doOnViewCreated, so earlier calls do nothing.
            Looper.myQueue().addIdleHandler(() -> {
                moduleGetWidgets(moduleBean);
                return false;
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        // While not resumed, only the flag is set, so several events during a pause lead to a
        // single rebuild in onResume.
        if (isResumed()) {
            this.handlerData();
        } else {
            mShouldDoRefreshData = true;
        }
    }

    /**
     * Appends a placeholder card when no entry is non-native according to MamSdk.isNativeCard. The
     * placeholder has identifier com.drarezo.native.empty, status 1 and sequence -100. An empty
     * list also gets it, because the loop finds nothing. The given list is changed in place and
     * returned, so it must support add.
     */
    public static List ensureEmptyCard(List list) throws Exception {
        boolean hasOtherCards = false;
        for (ModuleInfo moduleInfo : (List<ModuleInfo>) list) {
            if (!MamSdk.isNativeCard(moduleInfo.getIdentifier())) {
                hasOtherCards = true;
                break;
            }
        }

        if (!hasOtherCards) {
            ModuleInfo emptyCard = new ModuleInfo();
            emptyCard.setIdentifier("com.drarezo.native.empty");
            emptyCard.setShowCard(true);
            emptyCard.setCardStatus(1);
            emptyCard.setCardSeq(-100);
            list.add(emptyCard);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mShouldDoRefreshData) {
            this.handlerData();
        }
        // The hint is checked so that a page not shown to the user does not announce itself
        // visible on resume.
        if (getUserVisibleHint()) {
            WeexCard.notifyCardPageVisible(true);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (getUserVisibleHint()) {
            WeexCard.notifyCardPageVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 首页可见的时候发起一次IDM token刷新
            MucSdk.getInstance().updateIdmToken();
        }
        // Sent on every call with the new value, whereas onResume and onStop first check the hint.
        WeexCard.notifyCardPageVisible(isVisibleToUser);
    }
}
