/*
 * Binds the views of the wm_meeting_room_info_container layout into typed final fields. inflate
 * creates the view tree and hands its root to bind, which looks up each required child by id and
 * either builds the binding or throws, naming the first id it did not find. The root
 * ConstraintLayout fills two fields, rootView and clMultiMeetingRoomInfo, so both point to one
 * object.
 */
package com.tencent.wemeet.module.meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.meetingroom.R;

public final class WmMeetingRoomInfoContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMultiMeetingRoomInfo;

  @NonNull
  public final ImageView ivMultiCancelMeetingRoom;

  @NonNull
  public final TextView tvMultiMeetingRoomInfo;

  public WmMeetingRoomInfoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMultiMeetingRoomInfo, @NonNull ImageView ivMultiCancelMeetingRoom,
      @NonNull TextView tvMultiMeetingRoomInfo) {
    this.rootView = rootView;
    this.clMultiMeetingRoomInfo = clMultiMeetingRoomInfo;
    this.ivMultiCancelMeetingRoom = ivMultiCancelMeetingRoom;
    this.tvMultiMeetingRoomInfo = tvMultiMeetingRoomInfo;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMeetingRoomInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMeetingRoomInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind must receive,
    // rather than parent; parent still supplies the root's layout params, and attaching happens
    // below only when asked.
    View root = inflater.inflate(R.layout.wm_meeting_room_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMeetingRoomInfoContainerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // The root itself is this view, so no lookup is needed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clMultiMeetingRoomInfo = (ConstraintLayout) rootView;
      id = R.ViewIds.ivMultiCancelMeetingRoom;
      ImageView ivMultiCancelMeetingRoom = rootView.findViewById(id);
      if (ivMultiCancelMeetingRoom == null) {
        break missingId;
      }

      id = R.ViewIds.tvMultiMeetingRoomInfo;
      TextView tvMultiMeetingRoomInfo = rootView.findViewById(id);
      if (tvMultiMeetingRoomInfo == null) {
        break missingId;
      }

      return new WmMeetingRoomInfoContainerBinding((ConstraintLayout) rootView, clMultiMeetingRoomInfo, ivMultiCancelMeetingRoom,
          tvMultiMeetingRoomInfo);
    }
    // Reached only through a break, so id holds the id that findViewById did not return;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
