/*
 * Wraps a layout whose root is a WxBindingConfirmView and holds only that root, since no children
 * are bound. inflate creates the view and may attach it, then bind validates it and casts it into
 * the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.WxBindingConfirmView;

public final class WmActivityWxBindingConfirmBinding implements ViewBinding {
  @NonNull
  public final WxBindingConfirmView rootView;

  public WmActivityWxBindingConfirmBinding(@NonNull WxBindingConfirmView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WxBindingConfirmView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityWxBindingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityWxBindingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_wx_binding_confirm, parent, false);
    // Attaching is explicit because inflation passed false, so a null parent with attachToParent
    // true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityWxBindingConfirmBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with ClassCastException.
    return new WmActivityWxBindingConfirmBinding((WxBindingConfirmView) rootView);
  }
}
