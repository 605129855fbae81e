/*
 * Binds the calendar settings screen layout to typed view references so callers can use fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and passes the root to bind. bind casts the root to LinearLayout, looks up
 * ten child views by id in a fixed order, and wraps them with the root in one holder whose fields
 * are final. If any lookup fails, bind throws an exception naming that id rather than returning a
 * partly filled holder.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.R.ViewIds;
import com.tencent.wemeet.module.settings.view.CalendarView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSettingsActivityCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout activityMeetingSetting;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout meetingToCalendarLayout;

  @NonNull
  public final RecyclerView meetingToCalendarRecycleView;

  @NonNull
  public final CheckBox meetingToCalendarSwitch;

  @NonNull
  public final TextView meetingToCalendarTxt;

  @NonNull
  public final TextView meetingToCalendarTxtContent;

  @NonNull
  public final TextView meetingToCalendarTxtSwitch;

  @NonNull
  public final TextView meetingToCalendarTxtTips;

  /**
   * Stores the references as given without checking them; bind checks every child for null before
   * calling this.
   */
  public WmSettingsActivityCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMeetingSetting, @NonNull LinearLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull HeaderView headerView,
      @NonNull LinearLayout meetingToCalendarLayout,
      @NonNull RecyclerView meetingToCalendarRecycleView, @NonNull CheckBox meetingToCalendarSwitch,
      @NonNull TextView meetingToCalendarTxt, @NonNull TextView meetingToCalendarTxtContent,
      @NonNull TextView meetingToCalendarTxtSwitch, @NonNull TextView meetingToCalendarTxtTips) {
    this.rootView = rootView;
    this.activityMeetingSetting = activityMeetingSetting;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.headerView = headerView;
    this.meetingToCalendarLayout = meetingToCalendarLayout;
    this.meetingToCalendarRecycleView = meetingToCalendarRecycleView;
    this.meetingToCalendarSwitch = meetingToCalendarSwitch;
    this.meetingToCalendarTxt = meetingToCalendarTxt;
    this.meetingToCalendarTxtContent = meetingToCalendarTxtContent;
    this.meetingToCalendarTxtSwitch = meetingToCalendarTxtSwitch;
    this.meetingToCalendarTxtTips = meetingToCalendarTxtTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params that match the
    // parent, and this call returns the inflated root, not the parent, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.wm_settings_activity_calendar, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivityCalendarBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-view error.
    LinearLayout activityMeetingSetting = (LinearLayout) rootView;

    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was not found.
    int id;
    // Lookups run in order and the first null breaks out of the block. For example, if
    // calendarView is absent, id still equals ViewIds.calendarView and the eight views after it
    // are never searched.
    missingId: {
      id = ViewIds.calendarLayout;
      LinearLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = ViewIds.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarLayout;
      LinearLayout meetingToCalendarLayout = rootView.findViewById(id);
      if (meetingToCalendarLayout == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarRecycleView;
      RecyclerView meetingToCalendarRecycleView = rootView.findViewById(id);
      if (meetingToCalendarRecycleView == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarSwitch;
      CheckBox meetingToCalendarSwitch = rootView.findViewById(id);
      if (meetingToCalendarSwitch == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarTxt;
      TextView meetingToCalendarTxt = rootView.findViewById(id);
      if (meetingToCalendarTxt == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarTxtContent;
      TextView meetingToCalendarTxtContent = rootView.findViewById(id);
      if (meetingToCalendarTxtContent == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarTxtSwitch;
      TextView meetingToCalendarTxtSwitch = rootView.findViewById(id);
      if (meetingToCalendarTxtSwitch == null) {
        break missingId;
      }

      id = ViewIds.meetingToCalendarTxtTips;
      TextView meetingToCalendarTxtTips = rootView.findViewById(id);
      if (meetingToCalendarTxtTips == null) {
        break missingId;
      }

      // This line runs only when all ten lookups returned a view, so every field of the holder is
      // non-null.
      return new WmSettingsActivityCalendarBinding((LinearLayout) rootView, activityMeetingSetting,
          calendarLayout, calendarView, headerView, meetingToCalendarLayout,
          meetingToCalendarRecycleView, meetingToCalendarSwitch, meetingToCalendarTxt,
          meetingToCalendarTxtContent, meetingToCalendarTxtSwitch, meetingToCalendarTxtTips);
    }
    // getResourceName turns the numeric id into its full resource name for the error message, so
    // the failure shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
