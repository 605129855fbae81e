/*
 * Binds the activity's view pager and tab layout by id from a given view, or from the window's
 * decor view when none is given. Unbind nulls those fields and drops the held activity, so a
 * second unbind throws.
 */
package com.drarezo.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.branoro.connect.R;

/**
 * Binds the view pager and its tab layout into the activity and clears them again on unbind.
 */
public class AppStoreActivity_ViewBinding implements Unbinder {
  public AppStoreActivity target;

  @UiThread
  public AppStoreActivity_ViewBinding(AppStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppStoreActivity_ViewBinding(AppStoreActivity target, View source) {
    this.target = target;

    // The tab layout's id comes from the com.branoro.wrap module's R, not the app's. A missing or
    // mistyped view fails here, not at first use.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
