/*
 * Wraps the profile layout, whose root is a ProfileView. bind checks the root for null, casts it
 * once and stores that single object in both rootView and profileView. inflate creates the layout
 * and always returns through bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.ProfileView;

public final class WmActivityProfileBinding implements ViewBinding {
  @NonNull
  public final ProfileView rootView;

  /**
   * Refers to the same object as rootView; bind stores the one cast root in both fields.
   */
  @NonNull
  public final ProfileView profileView;

  public WmActivityProfileBinding(@NonNull ProfileView rootView, @NonNull ProfileView profileView) {
    this.rootView = rootView;
    this.profileView = profileView;
  }

  @Override
  @NonNull
  public ProfileView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the root itself. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.wm_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityProfileBinding bind(@NonNull View rootView) {
    // No child lookups run, so this is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProfileView throws ClassCastException here, before the binding is
    // built.
    ProfileView profileView = (ProfileView) rootView;

    return new WmActivityProfileBinding((ProfileView) rootView, profileView);
  }
}
