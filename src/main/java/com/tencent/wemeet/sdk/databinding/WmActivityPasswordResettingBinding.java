/*
 * Wraps the password-resetting layout, whose only bound view is its root, a PasswordReSettingView.
 * inflate builds the layout and bind casts the root into the binding without looking up any
 * children.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.PasswordReSettingView;

public final class WmActivityPasswordResettingBinding implements ViewBinding {
  @NonNull
  public final PasswordReSettingView rootView;

  public WmActivityPasswordResettingBinding(@NonNull PasswordReSettingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PasswordReSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPasswordResettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPasswordResettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets it directly. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.wm_activity_password_resetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPasswordResettingBinding bind(@NonNull View rootView) {
    // A null root is rejected here because no child lookup runs that would otherwise fail on it.
    // The message names only the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new WmActivityPasswordResettingBinding((PasswordReSettingView) rootView);
  }
}
