/*
 * Inflates or wraps a page item whose whole layout is one ImageView, so rootView and
 * ivGuideBackground refer to the same object. Unlike the other holders, bind performs no child
 * lookup, only a null check and casts.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemPageNewUserGuideBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView ivGuideBackground;

  public WmItemPageNewUserGuideBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivGuideBackground) {
    this.rootView = rootView;
    this.ivGuideBackground = ivGuideBackground;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemPageNewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemPageNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_page_new_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemPageNewUserGuideBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only case reported here, as a
    // NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is used as the background image; a root of any other type fails this cast
    // with ClassCastException before the holder is built.
    ImageView ivGuideBackground = (ImageView) rootView;

    return new WmItemPageNewUserGuideBinding((ImageView) rootView, ivGuideBackground);
  }
}
