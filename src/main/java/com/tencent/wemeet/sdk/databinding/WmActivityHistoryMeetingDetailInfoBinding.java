/*
 * Binds wm_activity_history_meeting_detail_info, a layout consisting of a single
 * HistoryMeetingInfoView as root. Both inflate paths inflate without attaching, optionally add the
 * root to the given parent, then call bind, which casts the root; rootView and
 * historyMeetingDetailInfo refer to one object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingInfoView;

public final class WmActivityHistoryMeetingDetailInfoBinding implements ViewBinding {
  @NonNull
  public final HistoryMeetingInfoView rootView;

  @NonNull
  public final HistoryMeetingInfoView historyMeetingDetailInfo;

  public WmActivityHistoryMeetingDetailInfoBinding(@NonNull HistoryMeetingInfoView rootView,
      @NonNull HistoryMeetingInfoView historyMeetingDetailInfo) {
    this.rootView = rootView;
    this.historyMeetingDetailInfo = historyMeetingDetailInfo;
  }

  @Override
  @NonNull
  public HistoryMeetingInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityHistoryMeetingDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityHistoryMeetingDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it even when it is not attached;
    // attaching happens only through addView.
    View root = inflater.inflate(R.layout.wm_activity_history_meeting_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityHistoryMeetingDetailInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed since the root is the bound view; a root of another type throws
    // ClassCastException here.
    HistoryMeetingInfoView historyMeetingDetailInfo = (HistoryMeetingInfoView) rootView;

    return new WmActivityHistoryMeetingDetailInfoBinding((HistoryMeetingInfoView) rootView, historyMeetingDetailInfo);
  }
}
