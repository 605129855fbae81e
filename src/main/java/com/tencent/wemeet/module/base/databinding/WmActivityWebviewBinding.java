/*
 * Binds the web view screen layout, whose root FrameLayout is also its only named view,
 * customWebViewRootView. The inflate overloads build the layout and pass it to bind, which makes
 * no child lookups and only checks and casts the root.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout customWebViewRootView;

  public WmActivityWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customWebViewRootView) {
    this.rootView = rootView;
    this.customWebViewRootView = customWebViewRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout parameters without attaching; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.wm_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityWebviewBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail on, this explicit check is the only guard against a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, so both fields always match; a root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout customWebViewRootView = (FrameLayout) rootView;

    return new WmActivityWebviewBinding((FrameLayout) rootView, customWebViewRootView);
  }
}
