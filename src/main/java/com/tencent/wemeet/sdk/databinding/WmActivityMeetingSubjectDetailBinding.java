/*
 * Wraps the meeting-subject-detail layout: a FrameLayout root holding one TextView. bind casts the
 * root, then looks up the TextView by id and throws a NullPointerException naming the id if it is
 * absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmActivityMeetingSubjectDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root here rather than looking it up.
   */
  @NonNull
  public final FrameLayout flSubjectDetail;

  /**
   * Found by id under the root; bind refuses to build the binding without it.
   */
  @NonNull
  public final TextView tvSubjectDetail;

  public WmActivityMeetingSubjectDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSubjectDetail, @NonNull TextView tvSubjectDetail) {
    this.rootView = rootView;
    this.flSubjectDetail = flSubjectDetail;
    this.tvSubjectDetail = tvSubjectDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityMeetingSubjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityMeetingSubjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_meeting_subject_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityMeetingSubjectDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The root is cast first, so a root of another type throws ClassCastException before any
      // lookup. A null root passes the cast and fails on findViewById below.
      FrameLayout flSubjectDetail = (FrameLayout) rootView;

      id = R.id.tvSubjectDetail;
      TextView tvSubjectDetail = rootView.findViewById(id);
      if (tvSubjectDetail == null) {
        break missingId;
      }

      return new WmActivityMeetingSubjectDetailBinding((FrameLayout) rootView, flSubjectDetail,
          tvSubjectDetail);
    }
    // Only reached on break. For example, a layout lacking tvSubjectDetail gives a message ending
    // in :id/tvSubjectDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
