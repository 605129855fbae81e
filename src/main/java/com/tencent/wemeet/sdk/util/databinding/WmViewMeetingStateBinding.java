/*
 * Binds the wm_view_meeting_state layout, holding two plain decorator views and six text views.
 * inflate puts the layout's views directly into a caller-given parent, then bind finds each
 * required child under that parent, so the parent itself becomes the root. bind checks eight ids
 * in a fixed order and builds the binding only when every one is present; otherwise it throws,
 * naming the first missing id.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewMeetingStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Plain View reference: unlike the text fields it is not cast, so a view of any type with this
   * id is accepted.
   */
  @NonNull
  public final View leftDecorator;

  @NonNull
  public final View rightDecorator;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvToDate;

  @NonNull
  public final TextView tvToTime;

  public WmViewMeetingStateBinding(@NonNull View rootView, @NonNull View leftDecorator,
      @NonNull View rightDecorator, @NonNull TextView tvFromDate, @NonNull TextView tvFromTime,
      @NonNull TextView tvRemainTime, @NonNull TextView tvState, @NonNull TextView tvToDate,
      @NonNull TextView tvToTime) {
    this.rootView = rootView;
    this.leftDecorator = leftDecorator;
    this.rightDecorator = rightDecorator;
    this.tvFromDate = tvFromDate;
    this.tvFromTime = tvFromTime;
    this.tvRemainTime = tvRemainTime;
    this.tvState = tvState;
    this.tvToDate = tvToDate;
    this.tvToTime = tvToTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewMeetingStateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run leftDecorator, rightDecorator, then the six text views, and id is reassigned
    // before each lookup so the exception reports the first one absent. A layout lacking tvState
    // and tvToTime fails naming tvState.
    missingId: {
      id = R.ViewIds.leftDecorator;
      View leftDecorator = rootView.findViewById(id);
      if (leftDecorator == null) {
        break missingId;
      }

      id = R.ViewIds.rightDecorator;
      View rightDecorator = rootView.findViewById(id);
      if (rightDecorator == null) {
        break missingId;
      }

      id = R.ViewIds.tvFromDate;
      TextView tvFromDate = (TextView) rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvFromTime;
      TextView tvFromTime = (TextView) rootView.findViewById(id);
      if (tvFromTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvRemainTime;
      TextView tvRemainTime = (TextView) rootView.findViewById(id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvState;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.ViewIds.tvToDate;
      TextView tvToDate = (TextView) rootView.findViewById(id);
      if (tvToDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvToTime;
      TextView tvToTime = (TextView) rootView.findViewById(id);
      if (tvToTime == null) {
        break missingId;
      }

      return new WmViewMeetingStateBinding(rootView, leftDecorator, rightDecorator, tvFromDate,
          tvFromTime, tvRemainTime, tvState, tvToDate, tvToTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // using rootView's resources. If those resources cannot resolve the id, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewMeetingStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_meeting_state, parent);
    return bind(parent);
  }
}
