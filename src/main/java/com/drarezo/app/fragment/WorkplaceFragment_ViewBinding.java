package com.drarezo.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.longi.meixin.product.R;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.util.ViewBindings;

/**
 * Binds the views of WorkplaceFragment's layout to its fields; unbind() may be called only once
 * per instance.
 */
public class WorkplaceFragment_ViewBinding implements Unbinder {
  public WorkplaceFragment target;

  @UiThread
  public WorkplaceFragment_ViewBinding(WorkplaceFragment target, View source) {
    this.target = target;

    // Ids come from three R classes, so source must be the inflated root holding all of them; each
    // quoted string names the field being filled.
    target.bv_main = ViewBindings.requireViewAs(source, R.id.banner, "field 'bv_main'", BannerViewOne.class);
    target.pullRefreshLayout = ViewBindings.requireViewAs(source, com.branoro.wrap.R.id.pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = ViewBindings.requireViewAs(source, com.branoro.wrap.R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_bv_guide = ViewBindings.requireViewAs(source, com.branoro.wrap.R.id.indicator, "field 'll_bv_guide'", LinearLayout.class);
    target.appLayout = ViewBindings.requireViewAs(source, com.branoro.connect.R.id.fragment_app, "field 'appLayout'", LinearLayout.class);
    // These fields take a plain View, with no cast.
    target.btnMore = ViewBindings.requireView(source, R.id.btn_more, "field 'btnMore'");
    target.cateTitle = ViewBindings.requireView(source, com.branoro.connect.R.id.cate_title, "field 'cateTitle'");
    target.normalTitle = ViewBindings.requireView(source, com.branoro.connect.R.id.normal_title, "field 'normalTitle'");
    target.weexList = ViewBindings.requireViewAs(source, com.branoro.connect.R.id.weex_list, "field 'weexList'", LinearLayout.class);
    target.empty_layout = ViewBindings.requireView(source, com.branoro.wrap.R.id.empty_layout, "field 'empty_layout'");
    target.empty_view = ViewBindings.requireView(source, com.branoro.wrap.R.id.empty_view, "field 'empty_view'");
    target.banner_layout = ViewBindings.requireView(source, R.id.banner_layout, "field 'banner_layout'");
    target.scrollView = ViewBindings.requireViewAs(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkplaceFragment target = this.target;
    // target is cleared on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference keeps the fragment from holding its views after they are gone.
    target.bv_main = null;
    target.pullRefreshLayout = null;
    target.mRecyclerView = null;
    target.ll_bv_guide = null;
    target.appLayout = null;
    target.btnMore = null;
    target.cateTitle = null;
    target.normalTitle = null;
    target.weexList = null;
    target.empty_layout = null;
    target.empty_view = null;
    target.banner_layout = null;
    target.scrollView = null;
  }
}
