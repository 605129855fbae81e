/*
 * Assigns WorkplaceFragmentV3's four view fields from ids found in source, and releases them in
 * unbind. Each lookup is required, so a layout without one of the ids makes construction throw
 * with the quoted field name in the message.
 */
package com.drarezo.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.branoro.wrap.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class WorkplaceFragmentV3_ViewBinding implements Unbinder {
  public WorkplaceFragmentV3 target;

  @UiThread
  public WorkplaceFragmentV3_ViewBinding(WorkplaceFragmentV3 target, View source) {
    this.target = target;

    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.card_list, "field 'mRecyclerView'", RecyclerView.class);
    target.cateTitle = Utils.findRequiredView(source, com.branoro.connect.R.id.cate_title, "field 'cateTitle'");
    target.btnMore = Utils.findRequiredView(source, com.longi.meixin.product.R.id.btn_more, "field 'btnMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkplaceFragmentV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException instead of a
    // repeated clear.
    this.target = null;

    target.pullRefreshLayout = null;
    target.mRecyclerView = null;
    target.cateTitle = null;
    target.btnMore = null;
  }
}
