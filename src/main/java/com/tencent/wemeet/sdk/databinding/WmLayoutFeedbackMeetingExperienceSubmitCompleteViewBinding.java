/*
 * Binds the submit-complete feedback layout: a LinearLayoutCompat root with a success image, a
 * close image, title and content text views and a plain view. inflate creates the hierarchy
 * without attaching, adds it to the parent on request, and returns bind's result. bind checks each
 * required child by id in order (success image, close button, content, title, view) and throws
 * with the resource name of the first missing one; llContent takes the root itself and needs no
 * lookup.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivSubmitSuccess;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatImageView submitCompleteCloseBtn;

  @NonNull
  public final AppCompatTextView tvSubmitContent;

  @NonNull
  public final AppCompatTextView tvSubmitTitle;

  @NonNull
  public final View view;

  public WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivSubmitSuccess,
      @NonNull LinearLayoutCompat llContent,
      @NonNull AppCompatImageView submitCompleteCloseBtn,
      @NonNull AppCompatTextView tvSubmitContent, @NonNull AppCompatTextView tvSubmitTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivSubmitSuccess = ivSubmitSuccess;
    this.llContent = llContent;
    this.submitCompleteCloseBtn = submitCompleteCloseBtn;
    this.tvSubmitContent = tvSubmitContent;
    this.tvSubmitTitle = tvSubmitTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.wm_layout_feedback_meeting_experience_submit_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.ivSubmitSuccess;
      // findViewById searches the root and its descendants, so these views may sit at any depth
      // below the root.
      AppCompatImageView ivSubmitSuccess = rootView.findViewById(id);
      if (ivSubmitSuccess == null) {
        break missingId;
      }

      // A cast of the root itself; a root that is not a LinearLayoutCompat fails here with
      // ClassCastException rather than with a missing-view error.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      id = R.ViewIds.submitCompleteCloseBtn;
      AppCompatImageView submitCompleteCloseBtn = rootView.findViewById(id);
      if (submitCompleteCloseBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubmitContent;
      AppCompatTextView tvSubmitContent = rootView.findViewById(id);
      if (tvSubmitContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubmitTitle;
      AppCompatTextView tvSubmitTitle = rootView.findViewById(id);
      if (tvSubmitTitle == null) {
        break missingId;
      }

      id = R.ViewIds.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding((LinearLayoutCompat) rootView, ivSubmitSuccess, llContent, submitCompleteCloseBtn, tvSubmitContent, tvSubmitTitle, view);
    }
    // Reached only via break, with id set to the lookup that returned null, for example
    // tvSubmitTitle's id when the title text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
