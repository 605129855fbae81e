/*
 * Wraps the inflated after-meeting item layout, whose root is an AfterMeetingThreeItemView, behind
 * the ViewBinding interface. The binding exposes no child views. Both inflate overloads end in
 * bind, which only null-checks and casts the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingThreeItemView;

public final class WmActivityAfterMeetingThreeItemBinding implements ViewBinding {
  @NonNull
  public final AfterMeetingThreeItemView rootView;

  public WmActivityAfterMeetingThreeItemBinding(@NonNull AfterMeetingThreeItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AfterMeetingThreeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityAfterMeetingThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityAfterMeetingThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. If attachToParent is true and parent is null,
    // the call fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.wm_activity_after_meeting_three_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityAfterMeetingThreeItemBinding bind(@NonNull View rootView) {
    // bind can be called directly on a view that is already inflated, so the null check sits here
    // rather than in inflate.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    return new WmActivityAfterMeetingThreeItemBinding((AfterMeetingThreeItemView) rootView);
  }
}
