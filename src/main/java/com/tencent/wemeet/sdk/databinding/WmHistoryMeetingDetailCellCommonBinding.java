/*
 * Binds a detail cell layout of two TextViews, historyMeetingContent and historyMeetingTitle,
 * under a ConstraintLayout root. Cells are created through inflate, which inflates without
 * attaching, optionally adds the cell to the given parent, and then calls bind. bind may also be
 * called alone on a view already inflated from this layout, since it only searches the given view.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmHistoryMeetingDetailCellCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView historyMeetingContent;

  @NonNull
  public final TextView historyMeetingTitle;

  public WmHistoryMeetingDetailCellCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyMeetingContent, @NonNull TextView historyMeetingTitle) {
    this.rootView = rootView;
    this.historyMeetingContent = historyMeetingContent;
    this.historyMeetingTitle = historyMeetingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingDetailCellCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingDetailCellCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the parent's type shape the root's layout
    // params, while keeping the returned view as the cell root that the cast in bind needs.
    View root = inflater.inflate(R.layout.wm_history_meeting_detail_cell_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHistoryMeetingDetailCellCommonBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.historyMeetingContent;
      TextView historyMeetingContent = rootView.findViewById(id);
      if (historyMeetingContent == null) {
        break missingId;
      }

      id = R.ViewIds.historyMeetingTitle;
      TextView historyMeetingTitle = rootView.findViewById(id);
      if (historyMeetingTitle == null) {
        break missingId;
      }

      // The rootView cast is the last step and runs only after both children are found. A root of
      // another type would throw ClassCastException here rather than NullPointerException.
      return new WmHistoryMeetingDetailCellCommonBinding((ConstraintLayout) rootView,
          historyMeetingContent, historyMeetingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
