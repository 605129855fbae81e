/*
 * Wraps the profile-authentication layout, whose root is a ProfileAuthenticationView. inflate
 * creates the layout and bind checks the root for null and casts it into the binding. No child
 * view is looked up, so the root is the only field.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.ProfileAuthenticationView;

public final class WmActivityProfileAuthenticationBinding implements ViewBinding {
  @NonNull
  public final ProfileAuthenticationView rootView;

  public WmActivityProfileAuthenticationBinding(@NonNull ProfileAuthenticationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProfileAuthenticationView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityProfileAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityProfileAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the root and not the parent. Adding to the
    // parent happens afterwards, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.wm_activity_profile_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityProfileAuthenticationBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException naming the parameter, because
    // no lookup later would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting is the only validation of the root's class; any other view type throws
    // ClassCastException here.
    return new WmActivityProfileAuthenticationBinding((ProfileAuthenticationView) rootView);
  }
}
