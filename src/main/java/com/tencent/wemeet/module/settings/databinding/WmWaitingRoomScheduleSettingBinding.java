/*
 * Wraps a layout whose only content is a WaitingRoomScheduleSettingView root and exposes that root
 * under two fields. There are no child lookups: bind null-checks and casts the root, and inflate
 * builds the layout and delegates to bind.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.WaitingRoomScheduleSettingView;

public final class WmWaitingRoomScheduleSettingBinding implements ViewBinding {
  @NonNull
  public final WaitingRoomScheduleSettingView rootView;

  /**
   * Holds the same object as rootView, since bind passes the one cast view for both fields.
   */
  @NonNull
  public final WaitingRoomScheduleSettingView wmEnableWaitingRoom;

  public WmWaitingRoomScheduleSettingBinding(@NonNull WaitingRoomScheduleSettingView rootView,
      @NonNull WaitingRoomScheduleSettingView wmEnableWaitingRoom) {
    this.rootView = rootView;
    this.wmEnableWaitingRoom = wmEnableWaitingRoom;
  }

  @Override
  @NonNull
  public WaitingRoomScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWaitingRoomScheduleSettingBinding bind(@NonNull View rootView) {
    // Without this check a null argument would pass both casts, since casting null succeeds, and
    // yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WaitingRoomScheduleSettingView wmEnableWaitingRoom = (WaitingRoomScheduleSettingView) rootView;

    return new WmWaitingRoomScheduleSettingBinding((WaitingRoomScheduleSettingView) rootView,
        wmEnableWaitingRoom);
  }

  @NonNull
  public static WmWaitingRoomScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWaitingRoomScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the view is attached only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.wm_waiting_room_schedule_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
