/*
 * Binds the great or step-on feedback layout: a LinearLayoutCompat root holding a nested title
 * section, two image views and a view named line. inflate creates the hierarchy unattached, adds
 * it to the parent on request, and passes it to bind. bind looks up each child by id in a fixed
 * order and builds the binding, or throws with the resource name of the first id it cannot find.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutFeedbackMeetingExperienceGreatStepViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final WmLayoutFeedbackMeetingExperienceTitleViewBinding clTitle;

  @NonNull
  public final AppCompatImageView evaluationUiDataGreat;

  @NonNull
  public final AppCompatImageView evaluationUiDataStepOn;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayoutCompat llGreatOrStepOn;

  public WmLayoutFeedbackMeetingExperienceGreatStepViewBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull WmLayoutFeedbackMeetingExperienceTitleViewBinding clTitle,
      @NonNull AppCompatImageView evaluationUiDataGreat,
      @NonNull AppCompatImageView evaluationUiDataStepOn, @NonNull View line,
      @NonNull LinearLayoutCompat llGreatOrStepOn) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.evaluationUiDataGreat = evaluationUiDataGreat;
    this.evaluationUiDataStepOn = evaluationUiDataStepOn;
    this.line = line;
    this.llGreatOrStepOn = llGreatOrStepOn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceGreatStepViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceGreatStepViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.wm_layout_feedback_meeting_experience_great_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceGreatStepViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it still holds the id of the
      // view that was not found.
      id = R.ViewIds.clTitle;
      View clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }
      // Binding the nested title here means a title layout missing its close button, title or view
      // throws from that bind call, before the remaining lookups in this method run.
      WmLayoutFeedbackMeetingExperienceTitleViewBinding binding_clTitle = WmLayoutFeedbackMeetingExperienceTitleViewBinding.bind(clTitle);

      id = R.ViewIds.evaluationUiDataGreat;
      AppCompatImageView evaluationUiDataGreat = rootView.findViewById(id);
      if (evaluationUiDataGreat == null) {
        break missingId;
      }

      id = R.ViewIds.evaluationUiDataStepOn;
      AppCompatImageView evaluationUiDataStepOn = rootView.findViewById(id);
      if (evaluationUiDataStepOn == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // No lookup is made: the root itself serves as this field, and the cast throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat llGreatOrStepOn = (LinearLayoutCompat) rootView;

      return new WmLayoutFeedbackMeetingExperienceGreatStepViewBinding((LinearLayoutCompat) rootView, binding_clTitle, evaluationUiDataGreat, evaluationUiDataStepOn, line, llGreatOrStepOn);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a missing
    // line view is reported by that view's name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
