/*
 * ButterKnife binding for RoamingDateActivity. The constructors look up the calendar picker and
 * the weekday header row by id and assign them to the activity's public fields, failing if either
 * is missing. unbind clears both fields.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.branoro.connect.R;
import com.squareup.timessquare.CalendarPickerView;

import butterknife.internal.Utils;

public class RoamingDateActivity_ViewBinding implements Unbinder {
  public RoamingDateActivity target;

  @UiThread
  public RoamingDateActivity_ViewBinding(RoamingDateActivity target) {
    // Without an explicit view, it binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingDateActivity_ViewBinding(RoamingDateActivity target, View source) {
    this.target = target;

    target.datePickerView = Utils.findRequiredViewAsType(source, R.id.date_picker_view, "field 'datePickerView'", CalendarPickerView.class);
    target.dayNamesHeaderRow = Utils.findRequiredViewAsType(source, R.id.day_names_header_row, "field 'dayNamesHeaderRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingDateActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePickerView = null;
    target.dayNamesHeaderRow = null;
  }
}
