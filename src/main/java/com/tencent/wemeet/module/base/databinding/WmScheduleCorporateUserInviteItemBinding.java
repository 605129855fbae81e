/*
 * Binds a list-item layout whose root RelativeLayout holds an AvatarView. inflate creates the
 * root, optionally attaches it and calls bind, which requires the avatar and casts the root.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/**
 * getRoot returns the RelativeLayout typed as such, so callers can use it without casting.
 */
public final class WmScheduleCorporateUserInviteItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarView ivAvatar;

  public WmScheduleCorporateUserInviteItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleCorporateUserInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false returns a detached root, which list adapters can
    // attach themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleCorporateUserInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build LayoutParams, and attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.wm_schedule_corporate_user_invite_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleCorporateUserInviteItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast runs after the avatar lookup, so a non-RelativeLayout root that contains the
      // avatar still fails, with a ClassCastException.
      return new WmScheduleCorporateUserInviteItemBinding((RelativeLayout) rootView, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
