/*
 * Wraps the phone-number checking screen, whose layout root is a PhoneNumberCheckingView and is
 * the only view held. The inflate overloads create that root and hand it to bind. bind throws on
 * null and otherwise casts it, looking up no children.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.PhoneNumberCheckingView;

public final class WmActivityPhoneNumCheckingBinding implements ViewBinding {
  @NonNull
  public final PhoneNumberCheckingView rootView;

  public WmActivityPhoneNumCheckingBinding(@NonNull PhoneNumberCheckingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhoneNumberCheckingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPhoneNumCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPhoneNumCheckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. It must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.wm_activity_phone_num_checking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPhoneNumCheckingBinding bind(@NonNull View rootView) {
    // Fails with the name "rootView" before the cast would otherwise let a null through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmActivityPhoneNumCheckingBinding((PhoneNumberCheckingView) rootView);
  }
}
