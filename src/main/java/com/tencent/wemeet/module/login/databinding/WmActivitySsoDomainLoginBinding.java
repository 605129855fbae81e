/*
 * Wraps the SSO domain login screen, whose layout root is an SSODomainLoginView, the one view kept
 * here. Both inflate overloads inflate the root and route it through bind. bind checks for null
 * and casts without searching for child views.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.SSODomainLoginView;

public final class WmActivitySsoDomainLoginBinding implements ViewBinding {
  @NonNull
  public final SSODomainLoginView rootView;

  public WmActivitySsoDomainLoginBinding(@NonNull SSODomainLoginView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SSODomainLoginView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySsoDomainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySsoDomainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. With attachToParent true, parent must be non-null, or
    // addView on it throws.
    View root = inflater.inflate(R.layout.wm_activity_sso_domain_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySsoDomainLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with ClassCastException.
    return new WmActivitySsoDomainLoginBinding((SSODomainLoginView) rootView);
  }
}
