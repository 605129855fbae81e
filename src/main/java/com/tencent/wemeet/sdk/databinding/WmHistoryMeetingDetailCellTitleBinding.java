/*
 * Binds a title cell whose root is a ReverseLinearLayout holding a label TextView and a title
 * TextView. bind looks up the label first, then the title, and throws with the resource name of
 * the first one that is absent. The root is cast, so a root of another type throws
 * ClassCastException. The inflate overloads inflate unattached, add the view to the parent only
 * when asked, and then bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.view.ReverseLinearLayout;

public final class WmHistoryMeetingDetailCellTitleBinding implements ViewBinding {
  @NonNull
  public final ReverseLinearLayout rootView;

  @NonNull
  public final TextView meetingLabel;

  @NonNull
  public final TextView meetingTitle;

  public WmHistoryMeetingDetailCellTitleBinding(@NonNull ReverseLinearLayout rootView,
      @NonNull TextView meetingLabel, @NonNull TextView meetingTitle) {
    this.rootView = rootView;
    this.meetingLabel = meetingLabel;
    this.meetingTitle = meetingTitle;
  }

  @Override
  @NonNull
  public ReverseLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingDetailCellTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when both are absent: the label is checked first,
    // so its name is the one in the message.
    missingId: {
      id = ViewIds.meetingLabel;
      TextView meetingLabel = rootView.findViewById(id);
      if (meetingLabel == null) {
        break missingId;
      }

      id = ViewIds.meetingTitle;
      TextView meetingTitle = rootView.findViewById(id);
      if (meetingTitle == null) {
        break missingId;
      }

      return new WmHistoryMeetingDetailCellTitleBinding((ReverseLinearLayout) rootView, meetingLabel, meetingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingDetailCellTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingDetailCellTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent. addView below
    // needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.wm_history_meeting_detail_cell_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
