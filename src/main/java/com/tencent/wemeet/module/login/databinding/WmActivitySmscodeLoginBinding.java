/*
 * Wraps the SMS-code login screen, whose layout root is a SmsCodeLoginView and is all this binding
 * holds. Each inflate overload creates the root and hands it to bind. bind checks for null and
 * casts, with no lookups of child views.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.SmsCodeLoginView;

public final class WmActivitySmscodeLoginBinding implements ViewBinding {
  @NonNull
  public final SmsCodeLoginView rootView;

  public WmActivitySmscodeLoginBinding(@NonNull SmsCodeLoginView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SmsCodeLoginView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySmscodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySmscodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the next step adds the root to parent only when asked.
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.wm_activity_smscode_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySmscodeLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a SmsCodeLoginView, the cast throws ClassCastException.
    return new WmActivitySmscodeLoginBinding((SmsCodeLoginView) rootView);
  }
}
