/*
 * Wraps the registration screen, whose layout root is a RegisterView and is the only view the
 * binding stores. Both inflate overloads create that root and pass it to bind, which checks for
 * null and casts.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.RegisterView;

public final class WmActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final RegisterView rootView;

  public WmActivityRegisterBinding(@NonNull RegisterView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RegisterView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is not attached here, only used for layout params. When attachToParent is true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.wm_activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityRegisterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new WmActivityRegisterBinding((RegisterView) rootView);
  }
}
