/*
 * Binds the fragment_splash layout to eight typed fields plus its root. The root is a FrameLayout
 * and serves as both rootView and splashLayout. inflate loads the layout from the
 * com.branoro.connect R class. bind mixes IDs from that class with IDs from the imported R class
 * of another package. It resolves the six looked-up views in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout skipLayout;

  @NonNull
  public final TextView skipTips;

  @NonNull
  public final TextView splashConnectTv;

  @NonNull
  public final TextView splashCopyRight;

  @NonNull
  public final RelativeLayout splashInfo;

  @NonNull
  public final RelativeLayout splashInfoLayout;

  /**
   * Same object as rootView. No ID lookup is made for it.
   */
  @NonNull
  public final FrameLayout splashLayout;

  @NonNull
  public final AppCompatImageView splashLogo;

  public FragmentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout skipLayout, @NonNull TextView skipTips,
      @NonNull TextView splashConnectTv, @NonNull TextView splashCopyRight,
      @NonNull RelativeLayout splashInfo, @NonNull RelativeLayout splashInfoLayout,
      @NonNull FrameLayout splashLayout, @NonNull AppCompatImageView splashLogo) {
    this.rootView = rootView;
    this.skipLayout = skipLayout;
    this.skipTips = skipTips;
    this.splashConnectTv = splashConnectTv;
    this.splashCopyRight = splashCopyRight;
    this.splashInfo = splashInfo;
    this.splashInfoLayout = splashInfoLayout;
    this.splashLayout = splashLayout;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R, while the unqualified R in this file is the
    // imported class from another package.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // skip_layout and skip_tips come from the imported R class. The splash_* IDs that follow
      // mostly come from com.branoro.connect.R.
      id = R.ViewIds.skip_layout;
      RelativeLayout skipLayout = rootView.findViewById(id);
      if (skipLayout == null) {
        break missingId;
      }

      id = R.ViewIds.skip_tips;
      TextView skipTips = rootView.findViewById(id);
      if (skipTips == null) {
        break missingId;
      }

      // A lookup stops the walk at the first miss. For example, if this view is absent, id holds
      // splash_connect_tv's ID and splash_copy_right is never checked.
      id = com.branoro.connect.R.ViewIds.splash_connect_tv;
      TextView splashConnectTv = rootView.findViewById(id);
      if (splashConnectTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.splash_copy_right;
      TextView splashCopyRight = rootView.findViewById(id);
      if (splashCopyRight == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.splash_info;
      RelativeLayout splashInfo = rootView.findViewById(id);
      if (splashInfo == null) {
        break missingId;
      }

      id = R.ViewIds.splash_info_layout;
      RelativeLayout splashInfoLayout = rootView.findViewById(id);
      if (splashInfoLayout == null) {
        break missingId;
      }

      // No lookup and no null check for splashLayout: the root is cast directly. A root that is
      // not a FrameLayout throws ClassCastException here, before splash_logo is looked up.
      FrameLayout splashLayout = (FrameLayout) rootView;

      // Resolved after the cast above, so a missing logo is only reported when the root is already
      // a FrameLayout.
      id = com.branoro.connect.R.ViewIds.splash_logo;
      AppCompatImageView splashLogo = rootView.findViewById(id);
      if (splashLogo == null) {
        break missingId;
      }

      // Reached only when all six looked-up views exist. rootView and splashLayout receive the
      // same object.
      return new FragmentSplashBinding((FrameLayout) rootView, skipLayout, skipTips,
          splashConnectTv, splashCopyRight, splashInfo, splashInfoLayout, splashLayout, splashLogo
      );
    }
    // The resource name of the ID held at the break goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
