/*
 * Wraps the live-record layout, whose root is itself a LiveRecordView, and exposes it both as
 * rootView and as viewSchedule. Both inflate overloads end in bind, which only checks for null and
 * casts, since there are no child views to look up.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.LiveRecordView;

public final class WmActivityLiveRecordBinding implements ViewBinding {
  @NonNull
  public final LiveRecordView rootView;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LiveRecordView viewSchedule;

  public WmActivityLiveRecordBinding(@NonNull LiveRecordView rootView,
      @NonNull LiveRecordView viewSchedule) {
    this.rootView = rootView;
    this.viewSchedule = viewSchedule;
  }

  @Override
  @NonNull
  public LiveRecordView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityLiveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityLiveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_live_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityLiveRecordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LiveRecordView.
    LiveRecordView viewSchedule = (LiveRecordView) rootView;

    return new WmActivityLiveRecordBinding((LiveRecordView) rootView, viewSchedule);
  }
}
