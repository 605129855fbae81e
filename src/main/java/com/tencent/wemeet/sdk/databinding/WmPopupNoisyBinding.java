/*
 * Wraps a layout that has no looked-up child views, so the binding carries only its root. inflate
 * attaches the layout to the given parent and uses that parent as the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmPopupNoisyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public WmPopupNoisyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPopupNoisyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to the non-null parent, so the parent becomes the root.
    inflater.inflate(R.layout.wm_popup_noisy, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPopupNoisyBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since there are no child IDs to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmPopupNoisyBinding(rootView);
  }
}
