/*
 * Binds the wm_activity_history_meeting layout, whose root view is itself a HistoryMeetingView
 * with no looked-up children. inflate passes the new root to bind, which casts it once and stores
 * the same object as both rootView and viewHistoryMeeting.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingView;

public final class WmActivityHistoryMeetingBinding implements ViewBinding {
  @NonNull
  public final HistoryMeetingView rootView;

  @NonNull
  public final HistoryMeetingView viewHistoryMeeting;

  public WmActivityHistoryMeetingBinding(@NonNull HistoryMeetingView rootView,
      @NonNull HistoryMeetingView viewHistoryMeeting) {
    this.rootView = rootView;
    this.viewHistoryMeeting = viewHistoryMeeting;
  }

  @Override
  @NonNull
  public HistoryMeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add the returned root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_history_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityHistoryMeetingBinding bind(@NonNull View rootView) {
    // A null view is rejected with an exception naming the parameter, before the cast below can
    // run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a HistoryMeetingView fails this cast with ClassCastException.
    HistoryMeetingView historyMeetingView = (HistoryMeetingView) rootView;

    return new WmActivityHistoryMeetingBinding((HistoryMeetingView) rootView, historyMeetingView);
  }
}
