/*
 * Wraps a layout whose root is a WmMultiplyChoiceView with no bound children. inflate builds it
 * from the margin-top menu item layout, and bind only checks and casts the root.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.uikit.multiply.WmMultiplyChoiceView;

public final class WmItemMenuMarginTopBinding implements ViewBinding {
  @NonNull
  public final WmMultiplyChoiceView rootView;

  public WmItemMenuMarginTopBinding(@NonNull WmMultiplyChoiceView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WmMultiplyChoiceView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMenuMarginTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMenuMarginTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only shapes the layout params. When
    // attaching is requested, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_menu_margin_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMenuMarginTopBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only failures are a null root here and a
    // ClassCastException below when the root is another view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmItemMenuMarginTopBinding((WmMultiplyChoiceView) rootView);
  }
}
