/*
 * Connects RoamingIndexActivity's annotated view fields to its layout: the constructor looks up
 * each view by id and assigns it straight into the activity, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.longi.meixin.product.R;
import com.drarezo.widget.McSearchView;

import butterknife.internal.Utils;

public class RoamingIndexActivity_ViewBinding implements Unbinder {
  public RoamingIndexActivity target;

  @UiThread
  public RoamingIndexActivity_ViewBinding(RoamingIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingIndexActivity_ViewBinding(RoamingIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view is not the requested type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field \'searchView\'", McSearchView.class);
    target.searchGroupMemberBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.search_group_member_btn, "field \'searchGroupMemberBtn\'", TextView.class);
    target.searchDateBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.search_date_btn, "field \'searchDateBtn\'", TextView.class);
    target.searchFileBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.search_file_btn, "field \'searchFileBtn\'", TextView.class);
    target.searchImageBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.search_image_btn, "field \'searchImageBtn\'", TextView.class);
    target.searchVideoBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.search_video_btn, "field \'searchVideoBtn\'", TextView.class);
    // categoryLayout is typed View, so no type check is needed.
    target.categoryLayout = Utils.findRequiredView(source, com.branoro.connect.R.id.category_layout, "field \'categoryLayout\'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingIndexActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so the binding
    // no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchGroupMemberBtn = null;
    target.searchDateBtn = null;
    target.searchFileBtn = null;
    target.searchImageBtn = null;
    target.searchVideoBtn = null;
    target.categoryLayout = null;
  }
}
