/*
 * Binds the thirteen child views of the wm_panel_inmeeting_top layout: buttons, title rows,
 * ConstraintLayout blocks, and text views for the meeting code, attendee count, elapsed time and
 * password. inflate adds the layout's views into a required parent and binds against that parent,
 * so getRoot returns the caller's container. bind looks up the IDs in declaration order and throws
 * at the first absent one; the constructor only stores what bind found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmPanelInmeetingTopBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageButton btnInMeetingCameraSwitch;

  /**
   * Typed as TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnInMeetingExit;

  @NonNull
  public final ImageButton btnInMeetingHandFree;

  @NonNull
  public final ImageView btnInMeetingProtect;

  @NonNull
  public final LinearLayout inMeetingTitleBottom;

  @NonNull
  public final ConstraintLayout inMeetingTitleTop;

  @NonNull
  public final ConstraintLayout meetingCodeBlock;

  @NonNull
  public final ConstraintLayout meetingInfoPanel;

  @NonNull
  public final TextView tvAttendeeCount;

  @NonNull
  public final TextView tvElapsedTime;

  /**
   * AppCompatTextView fields require the view under these IDs to be that class or a subclass, or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvInMeetingMeetingCode;

  @NonNull
  public final AppCompatTextView tvInMeetingMeetingHideContent;

  @NonNull
  public final TextView tvPassword;

  /**
   * Several parameters share a type (four TextViews, three ConstraintLayouts, two ImageButtons,
   * two AppCompatTextViews), so arguments in the wrong order still compile and silently bind the
   * wrong views.
   */
  public WmPanelInmeetingTopBinding(@NonNull View rootView,
      @NonNull ImageButton btnInMeetingCameraSwitch, @NonNull TextView btnInMeetingExit,
      @NonNull ImageButton btnInMeetingHandFree, @NonNull ImageView btnInMeetingProtect,
      @NonNull LinearLayout inMeetingTitleBottom, @NonNull ConstraintLayout inMeetingTitleTop,
      @NonNull ConstraintLayout meetingCodeBlock, @NonNull ConstraintLayout meetingInfoPanel,
      @NonNull TextView tvAttendeeCount, @NonNull TextView tvElapsedTime,
      @NonNull AppCompatTextView tvInMeetingMeetingCode,
      @NonNull AppCompatTextView tvInMeetingMeetingHideContent, @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.btnInMeetingCameraSwitch = btnInMeetingCameraSwitch;
    this.btnInMeetingExit = btnInMeetingExit;
    this.btnInMeetingHandFree = btnInMeetingHandFree;
    this.btnInMeetingProtect = btnInMeetingProtect;
    this.inMeetingTitleBottom = inMeetingTitleBottom;
    this.inMeetingTitleTop = inMeetingTitleTop;
    this.meetingCodeBlock = meetingCodeBlock;
    this.meetingInfoPanel = meetingInfoPanel;
    this.tvAttendeeCount = tvAttendeeCount;
    this.tvElapsedTime = tvElapsedTime;
    this.tvInMeetingMeetingCode = tvInMeetingMeetingCode;
    this.tvInMeetingMeetingHideContent = tvInMeetingMeetingHideContent;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInmeetingTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent by name; otherwise inflation would succeed and the failure would
    // appear only as a null dereference in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this call attach the views to parent and return parent, which is why
    // the result is ignored.
    inflater.inflate(R.layout.wm_panel_inmeeting_top, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPanelInmeetingTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step first records the ID in id so the error path can name it; the lookups run in the
      // same order as the fields.
      id = R.ViewIds.btnInMeetingCameraSwitch;
      ImageButton btnInMeetingCameraSwitch = rootView.findViewById(id);
      if (btnInMeetingCameraSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.btnInMeetingExit;
      TextView btnInMeetingExit = rootView.findViewById(id);
      if (btnInMeetingExit == null) {
        break missingId;
      }

      id = R.ViewIds.btnInMeetingHandFree;
      ImageButton btnInMeetingHandFree = rootView.findViewById(id);
      if (btnInMeetingHandFree == null) {
        break missingId;
      }

      id = R.ViewIds.btnInMeetingProtect;
      ImageView btnInMeetingProtect = rootView.findViewById(id);
      if (btnInMeetingProtect == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingTitleBottom;
      LinearLayout inMeetingTitleBottom = rootView.findViewById(id);
      if (inMeetingTitleBottom == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingTitleTop;
      ConstraintLayout inMeetingTitleTop = rootView.findViewById(id);
      if (inMeetingTitleTop == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCodeBlock;
      ConstraintLayout meetingCodeBlock = rootView.findViewById(id);
      if (meetingCodeBlock == null) {
        break missingId;
      }

      id = R.ViewIds.meetingInfoPanel;
      ConstraintLayout meetingInfoPanel = rootView.findViewById(id);
      if (meetingInfoPanel == null) {
        break missingId;
      }

      id = R.ViewIds.tvAttendeeCount;
      TextView tvAttendeeCount = rootView.findViewById(id);
      if (tvAttendeeCount == null) {
        break missingId;
      }

      id = R.ViewIds.tvElapsedTime;
      TextView tvElapsedTime = rootView.findViewById(id);
      if (tvElapsedTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvInMeetingMeetingCode;
      AppCompatTextView tvInMeetingMeetingCode = rootView.findViewById(id);
      if (tvInMeetingMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvInMeetingMeetingHideContent;
      AppCompatTextView tvInMeetingMeetingHideContent = rootView.findViewById(id);
      if (tvInMeetingMeetingHideContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvPassword;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new WmPanelInmeetingTopBinding(rootView, btnInMeetingCameraSwitch, btnInMeetingExit,
          btnInMeetingHandFree, btnInMeetingProtect, inMeetingTitleBottom, inMeetingTitleTop,
          meetingCodeBlock, meetingInfoPanel, tvAttendeeCount, tvElapsedTime, tvInMeetingMeetingCode,
          tvInMeetingMeetingHideContent, tvPassword);
    }
    // For example, if meetingInfoPanel is missing, the four buttons, both title rows and the code
    // block were found, tvAttendeeCount onward is never searched, and the exception names
    // meetingInfoPanel's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
