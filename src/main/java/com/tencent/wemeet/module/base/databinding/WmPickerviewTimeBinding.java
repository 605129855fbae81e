/*
 * Binds the time picker layout: a LinearLayout root holding a ConstraintLayout, six WheelView
 * columns and a ViewStub for a top bar. Callers either inflate, which creates the root and may
 * attach it, or call bind on an existing root. bind looks up each child by id in a fixed order and
 * fails on the first one absent, so the constructor receives only non-null views.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.wheel.view.WheelView;

public final class WmPickerviewTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WheelView date;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final ConstraintLayout timepicker;

  /**
   * A ViewStub removes itself from its parent when inflated, so after that this field points to a
   * detached stub, not to the inflated top bar.
   */
  @NonNull
  public final ViewStub topBarStub;

  @NonNull
  public final WheelView year;

  public WmPickerviewTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView date,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull ConstraintLayout timepicker, @NonNull ViewStub topBarStub,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.date = date;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.timepicker = timepicker;
    this.topBarStub = topBarStub;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPickerviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPickerviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams that fit that parent
    // type.
    View root = inflater.inflate(R.layout.wm_pickerview_time, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPickerviewTimeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Only the first missing id is reported. If both hour and year are absent, the check for hour
    // runs first and breaks, so the message names hour.
    missingId: {
      id = R.id.date;
      WheelView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.timepicker;
      ConstraintLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.topBarStub;
      ViewStub topBarStub = rootView.findViewById(id);
      if (topBarStub == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a wrong root type shows up as a
      // ClassCastException rather than a missing-view error.
      return new WmPickerviewTimeBinding((LinearLayout) rootView, date, day, hour, min, month,
          timepicker, topBarStub, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
