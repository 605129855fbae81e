/*
 * Wraps the page indicator item layout, whose root is a single ImageView. inflate builds it, and
 * bind casts the root into the holder without any child lookups.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemPageIndicatorBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public WmItemPageIndicatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached ImageView, so layout params from a container are not applied until a
    // parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only supplies layout params. Attaching
    // is done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemPageIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException rather than reaching a
    // missing-id message.
    return new WmItemPageIndicatorBinding((ImageView) rootView);
  }
}
