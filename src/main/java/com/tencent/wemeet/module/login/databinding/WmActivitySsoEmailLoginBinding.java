/*
 * Wraps the SSO email login screen, whose layout root is an SSOEmailLoginView and the only view
 * stored. Each inflate overload passes the newly inflated root to bind. bind rejects null, then
 * casts, and looks up no children.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.SSOEmailLoginView;

public final class WmActivitySsoEmailLoginBinding implements ViewBinding {
  @NonNull
  public final SSOEmailLoginView rootView;

  public WmActivitySsoEmailLoginBinding(@NonNull SSOEmailLoginView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SSOEmailLoginView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySsoEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySsoEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so it happens only when attachToParent is true. In that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.wm_activity_sso_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySsoEmailLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check; any other root class throws ClassCastException.
    return new WmActivitySsoEmailLoginBinding((SSOEmailLoginView) rootView);
  }
}
