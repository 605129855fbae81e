/*
 * Binds the two view fields of AppCommentActivity from a view tree and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that tree. Both
 * lookups require the view to exist and to have the expected type. unbind clears target first, so
 * a second call throws instead of silently running again.
 */
package com.drarezo.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class AppCommentActivity_ViewBinding implements Unbinder {
  public AppCommentActivity target;

  @UiThread
  public AppCommentActivity_ViewBinding(AppCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppCommentActivity_ViewBinding(AppCommentActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.longi.meixin.product.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppCommentActivity target = this.target;
    // This guard is what makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
