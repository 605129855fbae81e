/*
 * Gives typed fields for the group settings screen, a CoordinatorLayout with an app bar, a
 * collapsing toolbar and a header, and includes two nested bindings for included sub-layouts. bind
 * looks up eleven views in order. For the two included ones, it first checks that the container
 * view exists and then hands it to the nested binding class's own bind, and it stores that result
 * instead of the raw view. The first missing id ends the lookup with a NullPointerException naming
 * it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.longi.meixin.product.R;

public final class ActivityGroupSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnIconEdit;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds a binding, not a View; the included layout's root and children are reached through that
   * binding's own fields.
   */
  @NonNull
  public final PSessionGroupSettingNavBinding settingNavLayout;

  @NonNull
  public final PSessionGroupSettingOptionBinding settingOptions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Stores references only; both nested bindings must already be bound, which bind does before
   * calling this.
   */
  public ActivityGroupSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnIconEdit,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout headLayout, @NonNull ImageView ivIcon,
      @NonNull PSessionGroupSettingNavBinding settingNavLayout,
      @NonNull PSessionGroupSettingOptionBinding settingOptions, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnIconEdit = btnIconEdit;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.headLayout = headLayout;
    this.ivIcon = ivIcon;
    this.settingNavLayout = settingNavLayout;
    this.settingOptions = settingOptions;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The qualified app R class is needed for the layout because the imported R belongs to another
    // package.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_setting, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from com.longi.meixin.product.R, while the rest use com.branoro.connect.R.
      // Every id must match what the layout assigns, or bind throws for it.
      id = R.ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.btn_icon_edit;
      ImageView btnIconEdit = rootView.findViewById(id);
      if (btnIconEdit == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.head_layout;
      ConstraintLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.setting_nav_layout;
      // Typed as plain View because only the nested binding needs its concrete type; the null
      // check runs first, so a missing include is reported under this outer id and not from inside
      // the nested bind.
      View settingNavLayout = rootView.findViewById(id);
      if (settingNavLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, in the middle of the outer lookups, so anything it throws
      // propagates from here and the remaining outer lookups do not run.
      PSessionGroupSettingNavBinding binding_settingNavLayout = PSessionGroupSettingNavBinding.bind(settingNavLayout);

      id = com.branoro.connect.R.ViewIds.setting_options;
      View settingOptions = rootView.findViewById(id);
      if (settingOptions == null) {
        break missingId;
      }
      // Same pattern as the navigation include: the options sub-layout is bound before toolbar,
      // toolbar_title, tv_id and tv_name are checked.
      PSessionGroupSettingOptionBinding binding_settingOptions = PSessionGroupSettingOptionBinding.bind(settingOptions);

      id = com.branoro.connect.R.ViewIds.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; the two nested bindings, not the raw include
      // views, are what go into the constructor.
      return new ActivityGroupSettingBinding((CoordinatorLayout) rootView, appBarLayout,
          btnIconEdit, collapsingToolbarLayout, headLayout, ivIcon, binding_settingNavLayout,
          binding_settingOptions, toolbar, toolbarTitle, tvId, tvName);
    }
    // id holds the id whose lookup failed. For example, it is setting_options if every earlier
    // view was present but that include was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
