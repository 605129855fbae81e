/*
 * Binds the wm_item_history_meeting layout, a ConstraintLayout root with two TextView children,
 * tvMeetingCode and tvMeetingSubject. inflate produces the tree and calls bind, which returns a
 * binding only when both children are found and otherwise throws a NullPointerException naming the
 * missing id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemHistoryMeetingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final TextView tvMeetingSubject;

  public WmItemHistoryMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMeetingCode, @NonNull TextView tvMeetingSubject) {
    this.rootView = rootView;
    this.tvMeetingCode = tvMeetingCode;
    this.tvMeetingSubject = tvMeetingSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout params of the parent's type;
    // attaching happens next, and only when requested.
    View root = inflater.inflate(R.layout.wm_item_history_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemHistoryMeetingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // tvMeetingCode is looked up first, so if both children are missing the exception names only
    // that id.
    missingId: {
      id = R.Id.tvMeetingCode;
      TextView tvMeetingCode = rootView.findViewById(id);
      if (tvMeetingCode == null) {
        break missingId;
      }

      id = R.Id.tvMeetingSubject;
      TextView tvMeetingSubject = rootView.findViewById(id);
      if (tvMeetingSubject == null) {
        break missingId;
      }

      return new WmItemHistoryMeetingBinding((ConstraintLayout) rootView, tvMeetingCode,
          tvMeetingSubject);
    }
    // The id passed here is always one of the constants assigned above, so the lookup resolves to
    // a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
