/*
 * Wraps a layout that is a single plain View. inflate builds it from the menu underline layout,
 * and bind stores the root without a cast or child lookup.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemMenuUnderlineBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public WmItemMenuUnderlineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMenuUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMenuUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and parent shapes only the layout params.
    // Attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_menu_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMenuUnderlineBinding bind(@NonNull View rootView) {
    // This null check is the only validation here, since no child is needed and a View needs no
    // cast, so any non-null view is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmItemMenuUnderlineBinding(rootView);
  }
}
