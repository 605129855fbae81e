/*
 * Binds a layout rooted at a RoomMeetingView that contains an image view and a text view. inflate
 * builds the tree detached, optionally adds it to a parent, and passes the root to bind. bind
 * looks up both children by id and throws with the resource name of the first one it cannot find.
 */
package com.tencent.wemeet.module.roomsmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.roomsmeeting.R;
import com.tencent.wemeet.module.roomsmeeting.view.RoomMeetingView;

public final class WmHomeNavigationRoomMeetingBinding implements ViewBinding {
  @NonNull
  public final RoomMeetingView rootView;

  @NonNull
  public final ImageView buttonRooms;

  @NonNull
  public final TextView textRooms;

  public WmHomeNavigationRoomMeetingBinding(@NonNull RoomMeetingView rootView,
      @NonNull ImageView buttonRooms, @NonNull TextView textRooms) {
    this.rootView = rootView;
    this.buttonRooms = buttonRooms;
    this.textRooms = textRooms;
  }

  @Override
  @NonNull
  public RoomMeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHomeNavigationRoomMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHomeNavigationRoomMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_home_navigation_room_meeting, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHomeNavigationRoomMeetingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id that failed;
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.buttonRooms;
      ImageView buttonRooms = rootView.findViewById(id);
      if (buttonRooms == null) {
        break missingId;
      }

      id = R.id.textRooms;
      TextView textRooms = rootView.findViewById(id);
      if (textRooms == null) {
        break missingId;
      }

      return new WmHomeNavigationRoomMeetingBinding((RoomMeetingView) rootView, buttonRooms,
          textRooms);
    }
    // getResourceName gives the "package:type/entry" form, so a missing text view yields a message
    // ending in "id/textRooms".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
