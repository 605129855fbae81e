/*
 * Holds typed references to the views of an expandable list cell so callers need not look them up
 * again. bind searches the root's descendants by id in a fixed order, stops at the first id that
 * is not found and reports it by resource name. The divider is found as a plain view and wrapped
 * by WmViewDividerBinding.bind. The inflate overloads inflate unattached, add the view to the
 * parent only on request, and pass the result to bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer;
import com.tencent.wemeet.sdk.util.databinding.WmViewDividerBinding;

public final class WmHistoryMeetingDetailCellExpandListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMultiMeetingRoom;

  /**
   * Same object as rootView: bind fills it from the root itself, not from an id lookup.
   */
  @NonNull
  public final LinearLayout meetingInfoContainer;

  @NonNull
  public final TextView optionCountText;

  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final TextView optionToggle;

  /**
   * A nested binding over the divider view, not the view itself; its own bind decides what that
   * view must contain.
   */
  @NonNull
  public final WmViewDividerBinding topDivider;

  @NonNull
  public final ExpandableTextContainer tvMultiMeetingRoom;

  public WmHistoryMeetingDetailCellExpandListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMultiMeetingRoom, @NonNull LinearLayout meetingInfoContainer,
      @NonNull TextView optionCountText, @NonNull TextView optionTitle, @NonNull TextView optionToggle,
      @NonNull WmViewDividerBinding topDivider, @NonNull ExpandableTextContainer tvMultiMeetingRoom) {
    this.rootView = rootView;
    this.clMultiMeetingRoom = clMultiMeetingRoom;
    this.meetingInfoContainer = meetingInfoContainer;
    this.optionCountText = optionCountText;
    this.optionTitle = optionTitle;
    this.optionToggle = optionToggle;
    this.topDivider = topDivider;
    this.tvMultiMeetingRoom = tvMultiMeetingRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingDetailCellExpandListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, so the
    // throw after the block names that view. The return at the end is reached only when every
    // lookup succeeded.
    missingId: {
      id = ViewIds.clMultiMeetingRoom;
      ConstraintLayout clMultiMeetingRoom = rootView.findViewById(id);
      if (clMultiMeetingRoom == null) {
        break missingId;
      }

      // Nothing is looked up here: the root is taken as the container. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout meetingInfoContainer = (LinearLayout) rootView;

      id = ViewIds.optionCountText;
      TextView optionCountText = rootView.findViewById(id);
      if (optionCountText == null) {
        break missingId;
      }

      id = ViewIds.optionTitle;
      TextView optionTitle = rootView.findViewById(id);
      if (optionTitle == null) {
        break missingId;
      }

      id = ViewIds.optionToggle;
      TextView optionToggle = rootView.findViewById(id);
      if (optionToggle == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }
      // The divider is bound only after its view is found. A missing divider is reported by this
      // class; anything the divider binding itself requires is reported by its own bind.
      WmViewDividerBinding binding_topDivider = WmViewDividerBinding.bind(topDivider);

      id = ViewIds.tvMultiMeetingRoom;
      ExpandableTextContainer tvMultiMeetingRoom = rootView.findViewById(id);
      if (tvMultiMeetingRoom == null) {
        break missingId;
      }

      return new WmHistoryMeetingDetailCellExpandListBinding((LinearLayout) rootView, clMultiMeetingRoom,
          meetingInfoContainer, optionCountText, optionTitle, optionToggle, binding_topDivider, tvMultiMeetingRoom);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // optionTitle is named in the exception instead of shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingDetailCellExpandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingDetailCellExpandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view. The view is added only below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_history_meeting_detail_cell_expand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
