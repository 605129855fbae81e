/*
 * Wraps the time-picker item layout, whose root is itself the picker view, so bind looks up no
 * children and only casts the root. inflate creates the view and hands it to bind.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleTimePickerView;

public final class WmItemTimerPickerBinding implements ViewBinding {
  @NonNull
  public final ScheduleTimePickerView rootView;

  @NonNull
  public final ScheduleTimePickerView schedulePickerTime;

  public WmItemTimerPickerBinding(@NonNull ScheduleTimePickerView rootView,
      @NonNull ScheduleTimePickerView schedulePickerTime) {
    this.rootView = rootView;
    this.schedulePickerTime = schedulePickerTime;
  }

  @Override
  @NonNull
  public ScheduleTimePickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTimerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTimerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_timer_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTimerPickerBinding bind(@NonNull View rootView) {
    // A null root is reported with the parameter name instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same object because the root doubles as the picker; a
    // root of any other type throws ClassCastException.
    ScheduleTimePickerView schedulePickerTime = (ScheduleTimePickerView) rootView;

    return new WmItemTimerPickerBinding((ScheduleTimePickerView) rootView, schedulePickerTime);
  }
}
