/*
 * Gives typed access to a layout whose root is a ScheduleMeetingView holding an image button and a
 * text label. The inflate overloads load the layout detached, add it to the parent only when
 * asked, and then hand the root to bind. bind finds buttonSchedule and then textSchedule by ID and
 * throws on the first one that is missing. The root is only cast once both are found.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleMeetingView;

public final class WmHomeNavigationScheduleMeetingBinding implements ViewBinding {
  @NonNull
  public final ScheduleMeetingView rootView;

  @NonNull
  public final ImageView buttonSchedule;

  @NonNull
  public final TextView textSchedule;

  public WmHomeNavigationScheduleMeetingBinding(@NonNull ScheduleMeetingView rootView,
      @NonNull ImageView buttonSchedule, @NonNull TextView textSchedule) {
    this.rootView = rootView;
    this.buttonSchedule = buttonSchedule;
    this.textSchedule = textSchedule;
  }

  @Override
  @NonNull
  public ScheduleMeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHomeNavigationScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHomeNavigationScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout's root, which is what bind expects. The
    // explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_home_navigation_schedule_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHomeNavigationScheduleMeetingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a missing textSchedule is reported by its own name and not by
    // buttonSchedule's name.
    int id;
    missingId: {
      id = R.ViewIds.buttonSchedule;
      // A view with this ID that is not an ImageView throws a ClassCastException instead of being
      // reported as missing.
      ImageView buttonSchedule = (ImageView) rootView.findViewById(id);
      if (buttonSchedule == null) {
        break missingId;
      }

      id = R.ViewIds.textSchedule;
      TextView textSchedule = (TextView) rootView.findViewById(id);
      if (textSchedule == null) {
        break missingId;
      }

      // The root must be a ScheduleMeetingView. Otherwise this cast throws, even though both
      // children were found.
      return new WmHomeNavigationScheduleMeetingBinding((ScheduleMeetingView) rootView,
          buttonSchedule, textSchedule);
    }
    // Only reached via a break. The message names the resource of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
