/*
 * Wraps the invite item layout, whose root is an InMeetingUserInviteItemView, with no children
 * bound. inflate produces the root and attaches it only on request. bind validates the view and
 * casts it.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.itemview.InMeetingUserInviteItemView;

public final class WmInMeetingUserInviteItemBinding implements ViewBinding {
  @NonNull
  public final InMeetingUserInviteItemView rootView;

  public WmInMeetingUserInviteItemBinding(@NonNull InMeetingUserInviteItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingUserInviteItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingUserInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so bind receives the item view, and addView
    // needs a non-null parent when asked to attach.
    View root = inflater.inflate(R.layout.wm_in_meeting_user_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingUserInviteItemBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView", because the annotation is not
    // checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the view to be an InMeetingUserInviteItemView, otherwise it throws
    // ClassCastException.
    return new WmInMeetingUserInviteItemBinding((InMeetingUserInviteItemView) rootView);
  }
}
