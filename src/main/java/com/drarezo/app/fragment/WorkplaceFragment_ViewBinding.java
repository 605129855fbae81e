/*
 * Binds a WorkplaceFragment's view fields by looking each one up by resource id in the given root
 * view, and clears them again in unbind. The constructor runs on the UI thread once the layout is
 * inflated. The ids come from three different R classes, so each one must exist in whichever
 * layout source holds. After unbind, target is null and a second unbind throws.
 */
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

import butterknife.internal.Utils;

public class WorkplaceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  public WorkplaceFragment target;

  @UiThread
  public WorkplaceFragment_ViewBinding(WorkplaceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.bv_main = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bv_main'", BannerViewOne.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_bv_guide = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.indicator, "field 'll_bv_guide'", LinearLayout.class);
    target.appLayout = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.fragment_app, "field 'appLayout'", LinearLayout.class);
    // findRequiredView only checks that the view exists, so btnMore, cateTitle, normalTitle,
    // empty_layout, empty_view and banner_layout stay plain View references.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.cateTitle = Utils.findRequiredView(source, com.branoro.connect.R.id.cate_title, "field 'cateTitle'");
    target.normalTitle = Utils.findRequiredView(source, com.branoro.connect.R.id.normal_title, "field 'normalTitle'");
    target.weexList = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.weex_list, "field 'weexList'", LinearLayout.class);
    target.empty_layout = Utils.findRequiredView(source, com.branoro.wrap.R.id.empty_layout, "field 'empty_layout'");
    target.empty_view = Utils.findRequiredView(source, com.branoro.wrap.R.id.empty_view, "field 'empty_view'");
    target.banner_layout = Utils.findRequiredView(source, R.id.banner_layout, "field 'banner_layout'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkplaceFragment target = this.target;
    // Guards against a second unbind, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    // Each field is nulled so the fragment no longer holds its views after unbind.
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
