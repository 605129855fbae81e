/*
 * Wraps the password-setting screen, whose inflated root is a PasswordSettingView and is the only
 * view this binding keeps. Either inflate overload passes the new root to bind. bind rejects null
 * and casts, with no child lookups.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.PasswordSettingView;

public final class WmActivityPasswordSettingBinding implements ViewBinding {
  @NonNull
  public final PasswordSettingView rootView;

  public WmActivityPasswordSettingBinding(@NonNull PasswordSettingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PasswordSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, so a null parent is fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_activity_password_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPasswordSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so a root of another class throws ClassCastException.
    return new WmActivityPasswordSettingBinding((PasswordSettingView) rootView);
  }
}
