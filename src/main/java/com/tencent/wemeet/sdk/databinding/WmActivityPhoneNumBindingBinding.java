/*
 * Wraps the phone-number-binding layout, whose root is a PhoneNumberBindingView and the only view
 * exposed. Both inflate forms end in bind, which checks the root for null and casts it, with no
 * child lookups.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.PhoneNumberBindingView;

public final class WmActivityPhoneNumBindingBinding implements ViewBinding {
  @NonNull
  public final PhoneNumberBindingView rootView;

  public WmActivityPhoneNumBindingBinding(@NonNull PhoneNumberBindingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhoneNumberBindingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPhoneNumBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPhoneNumBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the layout root. A true attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.wm_activity_phone_num_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPhoneNumBindingBinding bind(@NonNull View rootView) {
    // Without child lookups, this check is the only place a null root is caught, so it fails here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so a root of another class throws ClassCastException.
    return new WmActivityPhoneNumBindingBinding((PhoneNumberBindingView) rootView);
  }
}
