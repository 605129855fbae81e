/*
 * Wraps the password-login screen, whose layout root is itself a PasswordLoginView, so the binding
 * holds just that one view and exposes no child fields. Both inflate overloads end in bind, which
 * only checks for null and casts.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.PasswordLoginView;

public final class WmActivityPasswordLoginBinding implements ViewBinding {
  @NonNull
  public final PasswordLoginView rootView;

  public WmActivityPasswordLoginBinding(@NonNull PasswordLoginView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PasswordLoginView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.wm_activity_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPasswordLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new WmActivityPasswordLoginBinding((PasswordLoginView) rootView);
  }
}
