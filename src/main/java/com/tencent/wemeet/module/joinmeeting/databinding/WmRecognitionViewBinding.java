/*
 * Binds the wm_recognition_view layout, which holds ConstraintLayout containers, an ImageView, a
 * LinearLayout, a LayoutTemplateStub, a plain View and a set of TextViews. inflate adds the layout
 * into a required parent and binds that parent, which becomes the binding's root. bind then finds
 * all eighteen children by ID in field order and throws a NullPointerException naming the first
 * one that is absent. The result is a binding with no null fields.
 */
package com.tencent.wemeet.module.joinmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub;

public final class WmRecognitionViewBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent the layout was added to rather than a view from
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final ConstraintLayout contentDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView joinHint;

  @NonNull
  public final LayoutTemplateStub layoutTemplate;

  /**
   * Here meetingCode is a TextView, while WmJoinViewBinding binds the same R.ViewIds.meetingCode
   * as a FrameLayout. The type the ID resolves to depends on which layout is being bound.
   */
  @NonNull
  public final TextView meetingCode;

  @NonNull
  public final ConstraintLayout meetingTimeInfoContainer;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final TextView meetingType;

  @NonNull
  public final TextView pmiMeetState;

  @NonNull
  public final TextView tvMeetingDetailMinutes;

  @NonNull
  public final TextView tvMeetingDetailTimeEnd;

  @NonNull
  public final TextView tvMeetingDetailTimeEndDate;

  @NonNull
  public final TextView tvMeetingDetailTimeStart;

  @NonNull
  public final TextView tvMeetingDetailTimeStartDate;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Held only as a plain View, so any widget under this ID binds without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * Assigns the views without checks. bind is the path that ensures each one is present.
   */
  public WmRecognitionViewBinding(@NonNull View rootView, @NonNull LinearLayout buttonGroup,
      @NonNull ConstraintLayout contentDialog, @NonNull ImageView ivClose,
      @NonNull TextView joinHint, @NonNull LayoutTemplateStub layoutTemplate,
      @NonNull TextView meetingCode, @NonNull ConstraintLayout meetingTimeInfoContainer,
      @NonNull TextView meetingTitle, @NonNull TextView meetingType, @NonNull TextView pmiMeetState,
      @NonNull TextView tvMeetingDetailMinutes, @NonNull TextView tvMeetingDetailTimeEnd,
      @NonNull TextView tvMeetingDetailTimeEndDate, @NonNull TextView tvMeetingDetailTimeStart,
      @NonNull TextView tvMeetingDetailTimeStartDate, @NonNull TextView tvMeetingState,
      @NonNull TextView tvTimeZone, @NonNull View view2) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.contentDialog = contentDialog;
    this.ivClose = ivClose;
    this.joinHint = joinHint;
    this.layoutTemplate = layoutTemplate;
    this.meetingCode = meetingCode;
    this.meetingTimeInfoContainer = meetingTimeInfoContainer;
    this.meetingTitle = meetingTitle;
    this.meetingType = meetingType;
    this.pmiMeetState = pmiMeetState;
    this.tvMeetingDetailMinutes = tvMeetingDetailMinutes;
    this.tvMeetingDetailTimeEnd = tvMeetingDetailTimeEnd;
    this.tvMeetingDetailTimeEndDate = tvMeetingDetailTimeEndDate;
    this.tvMeetingDetailTimeStart = tvMeetingDetailTimeStart;
    this.tvMeetingDetailTimeStartDate = tvMeetingDetailTimeStartDate;
    this.tvMeetingState = tvMeetingState;
    this.tvTimeZone = tvTimeZone;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRecognitionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail early with a NullPointerException naming parent, since the layout
    // is always attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent here, so bind must search parent to find the new views.
    inflater.inflate(R.layout.wm_recognition_view, parent);
    return bind(parent);
  }

  /**
   * The given view's subtree, including the view itself, must contain every listed ID. A view of
   * the wrong type under an ID throws ClassCastException at its assignment instead of the
   * missing-view error.
   */
  @NonNull
  public static WmRecognitionViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error can name the missing view.
    int id;
    // Each miss leaves that view's ID in id and jumps past the constructor call. If tvTimeZone and
    // view2 are both absent, the error names tvTimeZone, because it is checked first.
    missingId: {
      id = R.ViewIds.buttonGroup;
      LinearLayout buttonGroup = rootView.findViewById(id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.ViewIds.contentDialog;
      ConstraintLayout contentDialog = rootView.findViewById(id);
      if (contentDialog == null) {
        break missingId;
      }

      id = R.ViewIds.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.joinHint;
      TextView joinHint = rootView.findViewById(id);
      if (joinHint == null) {
        break missingId;
      }

      id = R.ViewIds.layoutTemplate;
      LayoutTemplateStub layoutTemplate = rootView.findViewById(id);
      if (layoutTemplate == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCode;
      TextView meetingCode = rootView.findViewById(id);
      if (meetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.meetingTimeInfoContainer;
      ConstraintLayout meetingTimeInfoContainer = rootView.findViewById(id);
      if (meetingTimeInfoContainer == null) {
        break missingId;
      }

      id = R.ViewIds.meetingTitle;
      TextView meetingTitle = rootView.findViewById(id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.ViewIds.meetingType;
      TextView meetingType = rootView.findViewById(id);
      if (meetingType == null) {
        break missingId;
      }

      id = R.ViewIds.pmiMeetState;
      TextView pmiMeetState = rootView.findViewById(id);
      if (pmiMeetState == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingDetailMinutes;
      TextView tvMeetingDetailMinutes = rootView.findViewById(id);
      if (tvMeetingDetailMinutes == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingDetailTimeEnd;
      TextView tvMeetingDetailTimeEnd = rootView.findViewById(id);
      if (tvMeetingDetailTimeEnd == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingDetailTimeEndDate;
      TextView tvMeetingDetailTimeEndDate = rootView.findViewById(id);
      if (tvMeetingDetailTimeEndDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingDetailTimeStart;
      TextView tvMeetingDetailTimeStart = rootView.findViewById(id);
      if (tvMeetingDetailTimeStart == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingDetailTimeStartDate;
      TextView tvMeetingDetailTimeStartDate = rootView.findViewById(id);
      if (tvMeetingDetailTimeStartDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingState;
      TextView tvMeetingState = rootView.findViewById(id);
      if (tvMeetingState == null) {
        break missingId;
      }

      id = R.ViewIds.tvTimeZone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // Because the variable is a View, this lookup can fail only by returning null, never by
      // type.
      id = R.ViewIds.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. Many consecutive arguments are TextViews,
      // so their order must match the constructor exactly; the compiler would accept a swap.
      return new WmRecognitionViewBinding(rootView, buttonGroup, contentDialog, ivClose, joinHint,
          layoutTemplate, meetingCode, meetingTimeInfoContainer, meetingTitle, meetingType,
          pmiMeetState, tvMeetingDetailMinutes, tvMeetingDetailTimeEnd, tvMeetingDetailTimeEndDate,
          tvMeetingDetailTimeStart, tvMeetingDetailTimeStartDate, tvMeetingState, tvTimeZone,
          view2);
    }
    // Reached only through a break. It converts the failing ID into a resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
