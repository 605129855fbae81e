/*
 * Binds the wm_layout_msg_fail layout, whose only bound view is its root LinearLayout, so rootView
 * and layoutSendFail are the same object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutMsgFailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSendFail;

  public WmLayoutMsgFailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSendFail) {
    this.rootView = rootView;
    this.layoutSendFail = layoutSendFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutMsgFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutMsgFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_layout_msg_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutMsgFailBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the id lookups other bindings use. No child is
    // searched for, so apart from the cast below it is the only way bind fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutSendFail is the root itself, cast rather than found by id, so a root of another class
    // throws ClassCastException.
    LinearLayout layoutSendFail = (LinearLayout) rootView;

    return new WmLayoutMsgFailBinding((LinearLayout) rootView, layoutSendFail);
  }
}
