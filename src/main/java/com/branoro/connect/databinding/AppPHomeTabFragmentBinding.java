package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;
import com.drarezo.widget.McViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View references for app_p_home_tab_fragment.
 */
public final class AppPHomeTabFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final McViewPager viewpager;

  public AppPHomeTabFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull BottomNavigationView bottomNavigationView, @NonNull TextView state, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull McViewPager viewpager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomNavigationView = bottomNavigationView;
    this.state = state;
    this.title = title;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPHomeTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPHomeTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_p_home_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPHomeTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.ViewIds.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.viewpager;
      McViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new AppPHomeTabFragmentBinding((LinearLayout) rootView, avatar, bottomNavigationView, state, title, toolbar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
