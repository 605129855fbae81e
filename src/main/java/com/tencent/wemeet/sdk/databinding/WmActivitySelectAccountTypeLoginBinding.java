/*
 * Wraps a layout whose root is a ConstraintLayout and which exposes no child views, so the binding
 * holds only the root. Both inflate overloads inflate the layout and finish in bind, which checks
 * and casts the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmActivitySelectAccountTypeLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WmActivitySelectAccountTypeLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySelectAccountTypeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySelectAccountTypeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_select_account_type_login, parent, false);
    // Inflation passed false for attaching, so this addView is the only attach step and requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySelectAccountTypeLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new WmActivitySelectAccountTypeLoginBinding((ConstraintLayout) rootView);
  }
}
