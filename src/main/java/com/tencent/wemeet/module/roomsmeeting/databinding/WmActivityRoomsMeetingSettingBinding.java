/*
 * Wraps a layout whose root is itself a RoomsMeetingSettingView and exposes that one view under
 * two fields. The one-argument inflate delegates to the three-argument one, which inflates
 * detached, optionally attaches, and then hands the root to bind, which casts it.
 */
package com.tencent.wemeet.module.roomsmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.roomsmeeting.R;
import com.tencent.wemeet.module.roomsmeeting.view.RoomsMeetingSettingView;

public final class WmActivityRoomsMeetingSettingBinding implements ViewBinding {
  @NonNull
  public final RoomsMeetingSettingView rootView;

  @NonNull
  public final RoomsMeetingSettingView roomsMeetingSettingView;

  public WmActivityRoomsMeetingSettingBinding(@NonNull RoomsMeetingSettingView rootView,
      @NonNull RoomsMeetingSettingView roomsMeetingSettingView) {
    this.rootView = rootView;
    this.roomsMeetingSettingView = roomsMeetingSettingView;
  }

  @Override
  @NonNull
  public RoomsMeetingSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityRoomsMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityRoomsMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while adding stays under this
    // method's control; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_activity_rooms_meeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityRoomsMeetingSettingBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is the setting view, so both fields end up referring to the same object; a
    // root of any other class throws ClassCastException here.
    final RoomsMeetingSettingView roomsMeetingSettingView = (RoomsMeetingSettingView)rootView;

    return new WmActivityRoomsMeetingSettingBinding((RoomsMeetingSettingView) rootView, roomsMeetingSettingView);
  }
}
