package com.drarezo.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The earlier workplace page, written from its one caller: WorkplaceFragment_ViewBinding fills these
 * views (banner with its indicator, the app list in a pull-to-refresh, the Weex card list, the
 * titles and the empty view). Nothing in the tree shows it.
 */
public class WorkplaceFragment extends Fragment {
    public BannerViewOne bv_main;
    public SmartRefreshLayout pullRefreshLayout;
    public RecyclerView mRecyclerView;
    public LinearLayout ll_bv_guide;
    public LinearLayout appLayout;
    public View btnMore;
    public View cateTitle;
    public View normalTitle;
    public LinearLayout weexList;
    public View empty_layout;
    public View empty_view;
    public View banner_layout;
    public NestedScrollView scrollView;
}
