/*
 * Wraps the wm_wechat_private_meet_state_view layout, whose root is a ConstraintLayout. Callers
 * inflate through one of the two inflate methods or bind an existing view; both routes end in
 * bind, which looks up each child by id in a fixed order and either returns a binding holding all
 * of them or throws naming the first one it could not find.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

/**
 * Binds the meeting state and time block of a WeChat private meeting: the state label, start and
 * end times and dates, the duration and the time zone. All seven views are required.
 */
public final class WmWechatPrivateMeetStateViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMeetingDetailMinutes;

  @NonNull
  public final TextView tvMeetingDetailTimeEnd;

  @NonNull
  public final TextView tvMeetingDetailTimeEndDate;

  @NonNull
  public final TextView tvMeetingDetailTimeStart;

  @NonNull
  public final TextView tvMeetingDetailTimeStartDate;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Arguments are positional and all but the first are TextViews, so swapping two compiles but
   * wires each field to the other's view; bind passes them in field order.
   */
  public WmWechatPrivateMeetStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMeetingDetailMinutes, @NonNull TextView tvMeetingDetailTimeEnd,
      @NonNull TextView tvMeetingDetailTimeEndDate, @NonNull TextView tvMeetingDetailTimeStart,
      @NonNull TextView tvMeetingDetailTimeStartDate, @NonNull TextView tvMeetingState,
      @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.tvMeetingDetailMinutes = tvMeetingDetailMinutes;
    this.tvMeetingDetailTimeEnd = tvMeetingDetailTimeEnd;
    this.tvMeetingDetailTimeEndDate = tvMeetingDetailTimeEndDate;
    this.tvMeetingDetailTimeStart = tvMeetingDetailTimeStart;
    this.tvMeetingDetailTimeStartDate = tvMeetingDetailTimeStartDate;
    this.tvMeetingState = tvMeetingState;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWechatPrivateMeetStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and is not attached; the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWechatPrivateMeetStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent produce the root's layout
    // params; attaching is then done by hand with addView, so the method still returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.wm_wechat_private_meet_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWechatPrivateMeetStateViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break; each step stores
    // the id before looking it up.
    int id;
    missingId: {
      id = R.id.tvMeetingDetailMinutes;
      TextView tvMeetingDetailMinutes = rootView.findViewById(id);
      if (tvMeetingDetailMinutes == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeEnd;
      TextView tvMeetingDetailTimeEnd = rootView.findViewById(id);
      if (tvMeetingDetailTimeEnd == null) {
        break missingId;
      }

      // If this lookup fails, the minutes and end-time views were found, id holds
      // R.id.tvMeetingDetailTimeEndDate, and the exception names that resource; the later four
      // views are never looked up.
      id = R.id.tvMeetingDetailTimeEndDate;
      TextView tvMeetingDetailTimeEndDate = rootView.findViewById(id);
      if (tvMeetingDetailTimeEndDate == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeStart;
      TextView tvMeetingDetailTimeStart = rootView.findViewById(id);
      if (tvMeetingDetailTimeStart == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeStartDate;
      TextView tvMeetingDetailTimeStartDate = rootView.findViewById(id);
      if (tvMeetingDetailTimeStartDate == null) {
        break missingId;
      }

      id = R.id.tvMeetingState;
      TextView tvMeetingState = rootView.findViewById(id);
      if (tvMeetingState == null) {
        break missingId;
      }

      id = R.id.tvTimeZone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // This cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout, even after all seven children were found.
      return new WmWechatPrivateMeetStateViewBinding((ConstraintLayout) rootView,
          tvMeetingDetailMinutes, tvMeetingDetailTimeEnd, tvMeetingDetailTimeEndDate,
          tvMeetingDetailTimeStart, tvMeetingDetailTimeStartDate, tvMeetingState, tvTimeZone);
    }
    // getResourceName turns the stored id into its resource name for the message; the exception
    // reaches the caller and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
