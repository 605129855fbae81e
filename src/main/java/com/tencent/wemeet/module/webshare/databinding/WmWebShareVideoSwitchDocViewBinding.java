/*
 * Inflates a layout whose root is a WebShareUnfoldDocView and wraps only that root. No child views
 * are looked up, so bind cannot fail on a missing id.
 */
package com.tencent.wemeet.module.webshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.webshare.R;
import com.tencent.wemeet.module.webshare.view.WebShareUnfoldDocView;

public final class WmWebShareVideoSwitchDocViewBinding implements ViewBinding {
  @NonNull
  public final WebShareUnfoldDocView rootView;

  public WmWebShareVideoSwitchDocViewBinding(@NonNull WebShareUnfoldDocView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebShareUnfoldDocView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebShareVideoSwitchDocViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebShareVideoSwitchDocViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.wm_web_share_video_switch_doc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebShareVideoSwitchDocViewBinding bind(@NonNull View rootView) {
    // This is the only check here, so a null root fails with a NullPointerException naming
    // rootView instead of a missing view id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any other view type.
    return new WmWebShareVideoSwitchDocViewBinding((WebShareUnfoldDocView) rootView);
  }
}
