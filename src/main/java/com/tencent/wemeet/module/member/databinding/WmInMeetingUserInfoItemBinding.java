/*
 * Wraps a layout whose root is itself an InMeetingUserInfoItemView and which has no child views to
 * look up. inflate creates that root unattached and optionally adds it to a parent. bind only
 * checks for null and casts.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.itemview.InMeetingUserInfoItemView;

public final class WmInMeetingUserInfoItemBinding implements ViewBinding {
  @NonNull
  public final InMeetingUserInfoItemView rootView;

  public WmInMeetingUserInfoItemBinding(@NonNull InMeetingUserInfoItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingUserInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingUserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind gets the item view itself, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_in_meeting_user_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingUserInfoItemBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" instead of passing null into the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not an InMeetingUserInfoItemView throws ClassCastException here.
    return new WmInMeetingUserInfoItemBinding((InMeetingUserInfoItemView) rootView);
  }
}
