/*
 * Wraps a layout whose root is a SingleSelectView and which has no other bound child; inflate
 * builds the view and bind only checks and casts it.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.view.SingleSelectView;

public final class WmActivityCommonSingleSelectBinding implements ViewBinding {
  @NonNull
  public final SingleSelectView rootView;

  public WmActivityCommonSingleSelectBinding(@NonNull SingleSelectView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SingleSelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityCommonSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityCommonSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout parameters; addView then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_common_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityCommonSingleSelectBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, so this check is what makes a null root fail
    // instead of yielding a binding with a null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmActivityCommonSingleSelectBinding((SingleSelectView) rootView);
  }
}
