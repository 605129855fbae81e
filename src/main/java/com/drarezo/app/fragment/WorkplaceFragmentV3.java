/*
 * Builds the workplace home page as a pull-to-refresh card list. doOnViewCreated binds the adapter
 * and listeners, then runs handlerData. handlerData queries every module on an IO thread, keeps
 * favourite cards, drops category cards whose category has no modules, adds a placeholder when
 * only native cards remain, and shows the list through refreshView on the main thread. Pulls and
 * fetchData only request widgets from ModuleBean; the list is rebuilt on RefreshModuleEvent, or in
 * onResume when the event came while the page was not resumed. Page visibility goes to WeexCard
 * from onResume, onStop and setUserVisibleHint.
 */
package com.drarezo.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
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
import com.drarezo.app.activity.CardEditActivityV3;
import com.drarezo.app.adapter.WorkplaceCardAdapterV3;
import com.drarezo.app.card.WeexCard;
import com.drarezo.base.StatusBarUtil;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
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

public class WorkplaceFragmentV3 extends McLazyFragment {

    /**
     * Raised by onEvent when the page is not resumed, and cleared by handlerData on its next run.
     */
    public boolean mShouldDoRefreshData = false;
    /**
     * True from a pull until the next refreshView, which then sends notifyRefreshByUser once and
     * resets it.
     */
    public boolean hasRefreshByUser = false;

    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SmartRefreshLayout pullRefreshLayout;
    @BindView(com.branoro.connect.R.id.card_list)
    public RecyclerView mRecyclerView;
    @BindView(com.branoro.connect.R.id.cate_title)
    public View cateTitle;
    @BindView(R.id.btn_more)
    public View btnMore;

    public WorkplaceCardAdapterV3 workplaceCardAdapter;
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
        workplaceCardAdapter = new WorkplaceCardAdapterV3() {
            @Override
            public McBaseActivity getContext() {
                return (McBaseActivity) WorkplaceFragmentV3.this.getContext();
            }

            @Override
            public Fragment getFragment() {
                return WorkplaceFragmentV3.this;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return WorkplaceFragmentV3.this.mRecyclerView;
            }
        };
        mRecyclerView.setAdapter(workplaceCardAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getContext(), 12.0F), 1));
        pullRefreshLayout.setEnableOverScrollBounce(false);
        pullRefreshLayout.setEnableOverScrollDrag(false);
        pullRefreshLayout.setRefreshHeader(new McPullRefreshHeader(getContext()));
        // The pull only requests widgets; the refresh header stays open until refreshView calls
        // finishRefresh after a handlerData query.
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> {
            moduleGetWidgets(moduleBean);
            hasRefreshByUser = true;
        });
        // Taps within one second of an accepted tap are dropped, so CardEditActivityV3 opens once
        // per burst of taps.
        RxView.clicks(btnMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(getActivity(), CardEditActivityV3.class);
                    startActivity(intent);
                }, MLog::e);
        handlerData();
    }


    /**
     * Resets the deferred flag, then runs the query, the filter and ensureEmptyCard on an IO
     * scheduler, and delivers the list to refreshView on the main thread.
     */
    private void handlerData() {
        mShouldDoRefreshData = false;
        Flowable.fromCallable(() -> moduleDao.queryAll())
                .map(moduleInfos -> {
                    List<ModuleInfo> result = new ArrayList<>();
                    for (ModuleInfo info : moduleInfos) {
                        if (info.isFavCard()) {
                            //如果是原生的分类卡片，则判断里面是否有应用，有应用才显示，因为id不确定，故用前缀形式
                            if (info.getIdentifier().startsWith("com.drarezo.native.widgetcategory_")) {
                                //读取属于此分类的应用
                                List<ModuleInfo> subModuleInfoList = moduleDao.queryForCategoryName(info.getName());
                                // A null or empty result drops the category card. Each category
                                // card costs one extra query on the IO thread. Example: favourites
                                // of ad, a widgetcategory_ card with no modules, and one other
                                // card become ad plus the other card.
                                if (null != subModuleInfoList && subModuleInfoList.size() > 0) {
                                    result.add(info);
                                }
                            } else {
                                result.add(info);
                            }
                        }
                    }
                    return result;
                })
                .map(WorkplaceFragmentV3::ensureEmptyCard)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshView, MLog::e);
    }

    @McAspect
    private void moduleGetWidgets(ModuleBean moduleBean) {
        moduleBean.getWidgets();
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
            // Returning false makes the idle handler run once. Before doOnViewCreated, moduleBean
            // is null and nothing is queued.
            Looper.myQueue().addIdleHandler(() -> {
                moduleGetWidgets(moduleBean);
                return false;
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        // Rebuilds at once only while resumed; otherwise onResume picks up the flag and rebuilds
        // once.
        if (isResumed()) {
            this.handlerData();
        } else {
            mShouldDoRefreshData = true;
        }
    }

    /**
     * Example: a list holding only the ad and a widgetcategory_ card is all native, so the
     * placeholder is appended and the list grows to three. One entry with any other identifier
     * sets hasOtherCards and returns the list unchanged. The list is modified in place.
     */
    public static List ensureEmptyCard(List list) throws Exception {
        boolean hasOtherCards = false;
        for (ModuleInfo moduleInfo : (List<ModuleInfo>) list) {
            if (!isNativeCard(moduleInfo.getIdentifier())) {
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

    /**
     * Native means exactly the ad or app identifier, or any identifier with the widgetcategory_
     * prefix. Example: "com.drarezo.native.empty" is not native. identifier must not be null,
     * because startsWith is called on it.
     */
    public static boolean isNativeCard(String identifier) {
        if (TextUtils.equals(identifier, "com.drarezo.native.ad")) {
            return true;
        }
        else if (TextUtils.equals(identifier, "com.drarezo.native.app")) {
            return true;
        } else if (identifier.startsWith("com.drarezo.native.widgetcategory_")) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mShouldDoRefreshData) {
            this.handlerData();
        }
        // Only a page whose hint is true reports itself visible when resumed.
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
        // The token refresh also requires the fIdmToken flag, while notifyCardPageVisible below
        // runs in every case.
        if (isVisibleToUser && BuildConfigHelper.Companion.fIdmToken()) {
            // 首页可见的时候发起一次IDM token刷新
            MucSdk.getInstance().updateIdmToken();
        }
        WeexCard.notifyCardPageVisible(isVisibleToUser);
    }

}
