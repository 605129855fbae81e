/*
 * Holds typed references to the attendance tab's views so the screen can reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * finds each required child by id, stops at the first one that is absent and throws an exception
 * naming it; otherwise it builds the holder with final fields. The root itself serves as
 * contentLayout, so rootView and contentLayout always refer to the same RelativeLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

/**
 * View references for p_attendance_fragment_main (the attendance tab). The root is contentLayout.
 */
public final class PAttendanceFragmentMainBinding implements ViewBinding {
  /**
   * Root returned by getRoot; because it is private, callers reach the same view through the
   * public contentLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backToToday;

  @NonNull
  public final LinearLayout chooseDateLayout;

  @NonNull
  public final RelativeLayout clockInButton;

  @NonNull
  public final TextView clockInDes;

  @NonNull
  public final ImageView clockInIcon;

  @NonNull
  public final LinearLayout clockInLayout;

  @NonNull
  public final TextView clockInTip;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView logTitle;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so instances come only from bind; arguments are stored by position, so they must
   * arrive in the order of this parameter list.
   */
  private PAttendanceFragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backToToday, @NonNull LinearLayout chooseDateLayout,
      @NonNull RelativeLayout clockInButton, @NonNull TextView clockInDes,
      @NonNull ImageView clockInIcon, @NonNull LinearLayout clockInLayout,
      @NonNull TextView clockInTip, @NonNull RelativeLayout contentLayout,
      @NonNull TextView logTitle, @NonNull RecyclerView recordList,
      @NonNull TextView settingText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.backToToday = backToToday;
    this.chooseDateLayout = chooseDateLayout;
    this.clockInButton = clockInButton;
    this.clockInDes = clockInDes;
    this.clockInIcon = clockInIcon;
    this.clockInLayout = clockInLayout;
    this.clockInTip = clockInTip;
    this.contentLayout = contentLayout;
    this.logTitle = logTitle;
    this.recordList = recordList;
    this.settingText = settingText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAttendanceFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAttendanceFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit parent without
    // adding the view; attaching happens below, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_attendance_fragment_main, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAttendanceFragmentMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // view that was not found.
    int id;
    // Each break leaves the block at the first missing view and later ids go unchecked, so if both
    // logTitle and timeText are absent the message names logTitle.
    missingId: {
      // Ids are read from the imported R class's ViewIds, while inflate takes the layout from
      // com.branoro.connect.R.
      id = R.ViewIds.backToToday;
      // findViewById searches rootView and its descendants and casts to the declared type, so a
      // view of another class under this id fails with ClassCastException rather than returning
      // null.
      TextView backToToday = rootView.findViewById(id);
      if (backToToday == null) {
        break missingId;
      }

      id = R.ViewIds.chooseDateLayout;
      LinearLayout chooseDateLayout = rootView.findViewById(id);
      if (chooseDateLayout == null) {
        break missingId;
      }

      id = R.ViewIds.clockInButton;
      RelativeLayout clockInButton = rootView.findViewById(id);
      if (clockInButton == null) {
        break missingId;
      }

      id = R.ViewIds.clockInDes;
      TextView clockInDes = rootView.findViewById(id);
      if (clockInDes == null) {
        break missingId;
      }

      id = R.ViewIds.clockInIcon;
      ImageView clockInIcon = rootView.findViewById(id);
      if (clockInIcon == null) {
        break missingId;
      }

      id = R.ViewIds.clockInLayout;
      LinearLayout clockInLayout = rootView.findViewById(id);
      if (clockInLayout == null) {
        break missingId;
      }

      id = R.ViewIds.clockInTip;
      TextView clockInTip = rootView.findViewById(id);
      if (clockInTip == null) {
        break missingId;
      }

      // Not looked up: the root view itself is contentLayout, so bind requires a RelativeLayout
      // root or this cast throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.ViewIds.logTitle;
      TextView logTitle = rootView.findViewById(id);
      if (logTitle == null) {
        break missingId;
      }

      id = R.ViewIds.recordList;
      RecyclerView recordList = rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      id = R.ViewIds.settingText;
      TextView settingText = rootView.findViewById(id);
      if (settingText == null) {
        break missingId;
      }

      id = R.ViewIds.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new PAttendanceFragmentMainBinding((RelativeLayout) rootView, backToToday,
          chooseDateLayout, clockInButton, clockInDes, clockInIcon, clockInLayout, clockInTip,
          contentLayout, logTitle, recordList, settingText, timeText);
    }
    // getResourceName turns the id into a package:type/name string for the message; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the text; if recordList is the missing view, the message
    // ends in id/recordList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
