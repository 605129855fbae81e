/*
 * Wraps a layout whose root is a VerCodeCheckingView and which has no child views in the binding.
 * The inflate overloads inflate the layout, optionally attach it, and pass it to bind, which
 * checks for null and casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.VerCodeCheckingView;

public final class WmActivityVerCodeCheckingBinding implements ViewBinding {
  @NonNull
  public final VerCodeCheckingView rootView;

  public WmActivityVerCodeCheckingBinding(@NonNull VerCodeCheckingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VerCodeCheckingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityVerCodeCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityVerCodeCheckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_ver_code_checking, parent, false);
    // The inflated view was not attached during inflation. This branch attaches it, so parent must
    // not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityVerCodeCheckingBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast below and be stored in the non-null
    // field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmActivityVerCodeCheckingBinding((VerCodeCheckingView) rootView);
  }
}
