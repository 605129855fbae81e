/*
 * Assigns V5SearchActivity's view fields by looking each id up under a root view, and clears them
 * all on unbind. The single-argument constructor uses the window's decor view as that root, so it
 * only finds views once the activity's content view is in place. Each required lookup fails with
 * an exception naming the field when its id is missing, or, for the typed lookups, when the view
 * has the wrong class. The ids come from several R classes. unbind may run only once per binding;
 * a second call throws IllegalStateException.
 */
package com.drarezo.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.longi.meixin.product.R;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McSearchView;

import butterknife.internal.Utils;

public class V5SearchActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind nulls it, which is how a second unbind is detected.
   */
  public V5SearchActivity target;

  @UiThread
  public V5SearchActivity_ViewBinding(V5SearchActivity target) {
    // The decor view is the root of the whole window, so any id in the activity layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V5SearchActivity_ViewBinding(V5SearchActivity target, View source) {
    this.target = target;

    // The lookup checks that the found view is an McSearchView before assigning it. The quoted
    // string is used only in the failure message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", McSearchView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pager, "field 'pager'", ViewPager.class);
    target.label = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.label, "field 'label'", TextView.class);
    target.iconDescription = Utils.findRequiredViewAsType(source, R.id.icon_description, "field 'iconDescription'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", FlexboxLayout.class);
    // Group is a ConstraintLayout helper, so it must be declared in the layout like any other view
    // for this lookup to succeed.
    target.historyGroup = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.history_group, "field 'historyGroup'", Group.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", ConstraintLayout.class);
    // Unlike the lookups above, this and the other Utils.findRequiredView calls pass no view class.
    target.shortcutLayout = Utils.findRequiredView(source, com.branoro.connect.R.id.shortcut_layout, "field 'shortcutLayout'");
    target.extLayout = Utils.findRequiredView(source, R.id.ext_layout, "field 'extLayout'");
    target.selectedCount = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.selected_count, "field 'selectedCount'", TextView.class);
    target.scaleButton = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.scale_button, "field 'scaleButton'", FrameLayout.class);
    target.selectedList = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.selected_list, "field 'selectedList'", RecyclerView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.ok_btn, "field 'okBtn'", McButton.class);
    // These buttons and the bottom bar are bound without a class check, so any view type with
    // these ids is accepted.
    target.multipleBottomBar = Utils.findRequiredView(source, com.branoro.connect.R.id.multiple_bottom_bar, "field 'multipleBottomBar'");
    target.fileTransferBtn = Utils.findRequiredView(source, com.branoro.connect.R.id.file_transfer_btn, "field 'fileTransferBtn'");
    target.subscriptionBtn = Utils.findRequiredView(source, com.branoro.connect.R.id.subscription_btn, "field 'subscriptionBtn'");
    target.noticeBtn = Utils.findRequiredView(source, com.branoro.connect.R.id.notice_btn, "field 'noticeBtn'");
    target.groupBtn = Utils.findRequiredView(source, com.branoro.connect.R.id.group_btn, "field 'groupBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    V5SearchActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference first; the activity's fields are then nulled so
    // they stop holding views after teardown.
    this.target = null;

    target.searchView = null;
    target.tabLayout = null;
    target.pager = null;
    target.label = null;
    target.iconDescription = null;
    target.historyList = null;
    target.historyGroup = null;
    target.historyLayout = null;
    target.shortcutLayout = null;
    target.extLayout = null;
    target.selectedCount = null;
    target.scaleButton = null;
    target.selectedList = null;
    target.okBtn = null;
    target.multipleBottomBar = null;
    target.fileTransferBtn = null;
    target.subscriptionBtn = null;
    target.noticeBtn = null;
    target.groupBtn = null;
  }
}
