/*
 * Binds the wm_meeting_room_setting_view layout, whose root is a ScheduleMeetingRoomSettingView,
 * into nine typed child fields plus that root. inflate builds the tree and passes its root to
 * bind. bind finds each child by id in field order and builds the binding only when all nine are
 * present; otherwise it stops at the first gap and throws NullPointerException with that id's
 * resource name. Callers reach the children through the fields, and the root through getRoot,
 * which the ViewBinding interface requires.
 */
package com.tencent.wemeet.module.meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.meetingroom.R;
import com.tencent.wemeet.module.meetingroom.view.ExpandableInfoFlowLayout;
import com.tencent.wemeet.module.meetingroom.view.ScheduleMeetingRoomSettingView;
import com.tencent.wemeet.uikit.widget.message.WMMessageEx;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;

public final class WmMeetingRoomSettingViewBinding implements ViewBinding {
  @NonNull
  public final ScheduleMeetingRoomSettingView rootView;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final WMSettingItem clSecretiveMeeting;

  @NonNull
  public final EditText etScheduleLocation;

  @NonNull
  public final FrameLayout flMultiMeetingRoom;

  @NonNull
  public final ImageView ivExpandRoomInfo;

  @NonNull
  public final TextView meetingRoom;

  @NonNull
  public final ExpandableInfoFlowLayout multiMeetingRoomInfo;

  @NonNull
  public final TextView tvLabelLocation;

  @NonNull
  public final WMMessageEx tvMeetingRoomTips;

  /**
   * Stores the given views as they are, with no lookup or null check of its own, so bind is the
   * path that checks every id first.
   */
  public WmMeetingRoomSettingViewBinding(@NonNull ScheduleMeetingRoomSettingView rootView,
      @NonNull ConstraintLayout clLocation, @NonNull WMSettingItem clSecretiveMeeting,
      @NonNull EditText etScheduleLocation, @NonNull FrameLayout flMultiMeetingRoom,
      @NonNull ImageView ivExpandRoomInfo, @NonNull TextView meetingRoom,
      @NonNull ExpandableInfoFlowLayout multiMeetingRoomInfo, @NonNull TextView tvLabelLocation,
      @NonNull WMMessageEx tvMeetingRoomTips) {
    this.rootView = rootView;
    this.clLocation = clLocation;
    this.clSecretiveMeeting = clSecretiveMeeting;
    this.etScheduleLocation = etScheduleLocation;
    this.flMultiMeetingRoom = flMultiMeetingRoom;
    this.ivExpandRoomInfo = ivExpandRoomInfo;
    this.meetingRoom = meetingRoom;
    this.multiMeetingRoomInfo = multiMeetingRoomInfo;
    this.tvLabelLocation = tvLabelLocation;
    this.tvMeetingRoomTips = tvMeetingRoomTips;
  }

  @NonNull
  @Override
  public ScheduleMeetingRoomSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMeetingRoomSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMeetingRoomSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind needs, while a
    // non-null parent still sets its layout params; attaching happens on the next lines only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_meeting_room_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMeetingRoomSettingViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // Each lookup below sets id before findViewById, so on any null the break leaves id naming
    // exactly the view that was missing, and later lookups are skipped.
    missingId: {
      id = R.ViewIds.clLocation;
      // findViewById searches the root and all its descendants, so each child may sit at any
      // depth; the result is assigned to the declared type, so a view of another type with this id
      // throws ClassCastException.
      ConstraintLayout clLocation = rootView.findViewById(id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.ViewIds.clSecretiveMeeting;
      WMSettingItem clSecretiveMeeting = rootView.findViewById(id);
      if (clSecretiveMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.etScheduleLocation;
      EditText etScheduleLocation = rootView.findViewById(id);
      if (etScheduleLocation == null) {
        break missingId;
      }

      id = R.ViewIds.flMultiMeetingRoom;
      FrameLayout flMultiMeetingRoom = rootView.findViewById(id);
      if (flMultiMeetingRoom == null) {
        break missingId;
      }

      id = R.ViewIds.ivExpandRoomInfo;
      ImageView ivExpandRoomInfo = rootView.findViewById(id);
      if (ivExpandRoomInfo == null) {
        break missingId;
      }

      id = R.ViewIds.meetingRoom;
      TextView meetingRoom = rootView.findViewById(id);
      if (meetingRoom == null) {
        break missingId;
      }

      id = R.ViewIds.multiMeetingRoomInfo;
      ExpandableInfoFlowLayout multiMeetingRoomInfo = rootView.findViewById(id);
      if (multiMeetingRoomInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvLabelLocation;
      TextView tvLabelLocation = rootView.findViewById(id);
      if (tvLabelLocation == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingRoomTips;
      WMMessageEx tvMeetingRoomTips = rootView.findViewById(id);
      if (tvMeetingRoomTips == null) {
        break missingId;
      }

      // The root cast needs the layout's root to be a ScheduleMeetingRoomSettingView; any other
      // root view throws ClassCastException even when all nine children were found.
      return new WmMeetingRoomSettingViewBinding((ScheduleMeetingRoomSettingView) rootView, clLocation,
          clSecretiveMeeting, etScheduleLocation, flMultiMeetingRoom, ivExpandRoomInfo, meetingRoom,
          multiMeetingRoomInfo, tvLabelLocation, tvMeetingRoomTips);
    }
    // For example, if clLocation and clSecretiveMeeting are found but etScheduleLocation is not,
    // id still holds R.ViewIds.etScheduleLocation and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
