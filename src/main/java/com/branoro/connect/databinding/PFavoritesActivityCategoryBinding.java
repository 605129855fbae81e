/*
 * Gives typed access to the eleven named child views of the p_favorites_activity_category layout,
 * whose root is a CoordinatorLayout: app bar, toolbar, search view, a history area, tabs and a
 * pager. inflate builds the layout without attaching it through the inflater, then hands the root
 * to bind. bind searches for the views in a fixed order, appbar first and viewpager last. The
 * first lookup that returns null stops the search, and a NullPointerException names that view's
 * resource id. When all are found, bind builds the holder once with the root cast to
 * CoordinatorLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McSearchView;
import com.drarezo.widget.McViewPager;
import com.branoro.wrap.R;

public final class PFavoritesActivityCategoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A ConstraintLayout Group references other views by id rather than containing them, yet it is
   * looked up and required like every other view here.
   */
  @NonNull
  public final Group historyGroup;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final FlexboxLayout historyList;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView iconDescription;

  @NonNull
  public final TextView label;

  @NonNull
  public final McSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final McViewPager viewPager;

  /**
   * Stores all twelve references and checks none of them, so direct callers must pass real views.
   */
  public PFavoritesActivityCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Group historyGroup,
      @NonNull ConstraintLayout historyLayout, @NonNull FlexboxLayout historyList,
      @NonNull AppCompatImageView icon, @NonNull TextView iconDescription, @NonNull TextView label,
      @NonNull McSearchView searchView, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.historyGroup = historyGroup;
    this.historyLayout = historyLayout;
    this.historyList = historyList;
    this.icon = icon;
    this.iconDescription = iconDescription;
    this.label = label;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachToRoot is always false so the
    // inflater returns this layout's root.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_activity_category, parent, false);
    if (attachToParent) {
      // Attaching is done here instead, so parent has to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesActivityCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break jumps out of this block to the throw, with id naming the lookup that failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // Lookups mix ids from four R classes, so each child in the layout must carry the id from
      // the class used for it.
      id = com.branoro.connect.R.id.history_group;
      Group historyGroup = rootView.findViewById(id);
      if (historyGroup == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.history_layout;
      ConstraintLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.history_list;
      FlexboxLayout historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.icon_description;
      TextView iconDescription = rootView.findViewById(id);
      if (iconDescription == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.searchView;
      McSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all eleven views were found.
      id = R.id.viewpager;
      McViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top element is not a CoordinatorLayout.
      return new PFavoritesActivityCategoryBinding((CoordinatorLayout) rootView, appbar,
          historyGroup, historyLayout, historyList, icon, iconDescription, label, searchView,
          tabLayout, toolbar, viewPager);
    }
    // Only reached through a break. getResourceName gives package:id/entry, for example the
    // viewpager id if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
