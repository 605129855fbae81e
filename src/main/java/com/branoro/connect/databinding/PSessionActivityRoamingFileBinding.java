/*
 * Binds the roaming file screen, a CoordinatorLayout holding an app bar, a search view, tabs, a
 * toolbar and a pager, to typed fields. inflate creates the views from the layout resource,
 * optionally adds the root to a parent, and then delegates to bind. bind looks up the five
 * children by id in the order the fields are declared and stops at the first absent one. All
 * fields are final and filled once, so a binding always refers to the views of a single inflated
 * tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McSearchView;
import com.drarezo.widget.McViewPager;
import com.branoro.wrap.R;

public final class PSessionActivityRoamingFileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final McSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final McViewPager viewPager;

  public PSessionActivityRoamingFileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull McSearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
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
  public static PSessionActivityRoamingFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityRoamingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added by hand below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_roaming_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // findViewById searches the root and all its descendants, so each child may sit at any depth
    // below the CoordinatorLayout.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.search_view;
      McSearchView searchView = (McSearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar id is read from a third R class, separate from both the imported one and the
      // one used for search_view.
      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      McViewPager viewPager = (McViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, so a layout with a different root type fails
      // with ClassCastException.
      return new PSessionActivityRoamingFileBinding((CoordinatorLayout) rootView, appBar, searchView,
          tabLayout, toolbar, viewPager);
    }
    // The resource name of the failed id, e.g. the viewpager id when the other four were found, is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
