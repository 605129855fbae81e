/*
 * Binds the wm_item_feedback_meeting_experience_question_select layout, a ConstraintLayout with a
 * title text and an AppCompatImageView, to typed fields. The inflate overloads parse the layout
 * and pass its root to bind. bind finds both children by id and throws a NullPointerException
 * naming the first one not found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemFeedbackMeetingExperienceQuestionSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView triangleCircle;

  public WmItemFeedbackMeetingExperienceQuestionSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull AppCompatImageView triangleCircle) {
    this.rootView = rootView;
    this.title = title;
    this.triangleCircle = triangleCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemFeedbackMeetingExperienceQuestionSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemFeedbackMeetingExperienceQuestionSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned root is the item itself.
    // Attachment, if requested, is the addView call that follows.
    View root = inflater.inflate(R.layout.wm_item_feedback_meeting_experience_question_select, parent, false);
    // A true flag with a null parent would call addView on null, so callers must pair true with a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemFeedbackMeetingExperienceQuestionSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception below can name the missing view.
    int id;
    // title is looked up first, so its id is the one reported when both views are absent.
    missingId: {
      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.triangleCircle;
      // findViewById infers its type from the variable, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException here rather than returning null.
      AppCompatImageView triangleCircle = rootView.findViewById(id);
      if (triangleCircle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WmItemFeedbackMeetingExperienceQuestionSelectBinding((ConstraintLayout) rootView, title,
          triangleCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
