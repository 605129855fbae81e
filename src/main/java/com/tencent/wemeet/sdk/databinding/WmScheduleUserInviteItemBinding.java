/*
 * Binds the wm_schedule_user_invite_item layout, whose RelativeLayout root holds a single required
 * AvatarView. inflate builds the tree and hands its root to bind. bind finds the avatar by id,
 * then either returns the binding or throws an exception naming the missing id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmScheduleUserInviteItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarView ivAvatar;

  public WmScheduleUserInviteItemBinding(@NonNull RelativeLayout rootView,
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
  public static WmScheduleUserInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleUserInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is its root. The optional attach to
    // the parent happens on the next lines.
    View root = inflater.inflate(R.layout.wm_schedule_user_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleUserInviteItemBinding bind(@NonNull View rootView) {
    // When the avatar is missing, the break skips the return and falls through to the throw, with
    // id still set to R.ViewIds.ivAvatar.
    int id;
    missingId: {
      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which fails with ClassCastException if the layout's
      // root has another type.
      return new WmScheduleUserInviteItemBinding((RelativeLayout) rootView, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
