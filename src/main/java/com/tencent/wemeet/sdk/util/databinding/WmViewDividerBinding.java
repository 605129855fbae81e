/*
 * Wraps a layout that has no bound children, keeping only its root View. inflate builds it
 * detached and optionally adds it to parent. bind only rejects null, which
 * WmViewBorderlessWhiteBtnBinding relies on when wrapping its dividers.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewDividerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public WmViewDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the divider itself as the returned root; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.wm_view_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmViewDividerBinding(rootView);
  }
}
