/*
 * Binding for a layout whose root is a GuestCheckPhoneView and which needs no child lookups;
 * inflate creates the layout and bind wraps its root.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.GuestCheckPhoneView;

public final class WmActivityCommonCheckPhoneBinding implements ViewBinding {
  @NonNull
  public final GuestCheckPhoneView rootView;

  @NonNull
  public final GuestCheckPhoneView guestCheckView;

  public WmActivityCommonCheckPhoneBinding(@NonNull GuestCheckPhoneView rootView,
      @NonNull GuestCheckPhoneView guestCheckView) {
    this.rootView = rootView;
    this.guestCheckView = guestCheckView;
  }

  @Override
  @NonNull
  public GuestCheckPhoneView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityCommonCheckPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityCommonCheckPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, because the addView call goes
    // through it.
    View root = inflater.inflate(R.layout.wm_activity_common_check_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityCommonCheckPhoneBinding bind(@NonNull View rootView) {
    // This is the only failure bind reports itself: a null root throws NullPointerException naming
    // rootView, while a root of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // guestCheckView and rootView end up as the same object, so either field reaches the same
    // view.
    GuestCheckPhoneView guestCheckView = (GuestCheckPhoneView) rootView;

    return new WmActivityCommonCheckPhoneBinding((GuestCheckPhoneView) rootView, guestCheckView);
  }
}
