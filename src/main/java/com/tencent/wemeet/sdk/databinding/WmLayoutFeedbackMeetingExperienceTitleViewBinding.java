/*
 * Binds the feedback title layout, a ConstraintLayout holding a close image, a title text view and
 * a view. The great or step-on and other-question bindings call bind on their clTitle child, so
 * changing the views required here changes what those bindings require. inflate creates the
 * hierarchy unattached, adds it to a parent when asked, and returns bind's result.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutFeedbackMeetingExperienceTitleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View view;

  public WmLayoutFeedbackMeetingExperienceTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull AppCompatTextView title,
      @NonNull View view) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceTitleViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceTitleViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_layout_feedback_meeting_experience_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceTitleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order close button, title, view; the first one that returns null
      // decides which id is reported.
      id = R.ViewIds.closeBtn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a missing child is
      // reported before a wrong root type is.
      return new WmLayoutFeedbackMeetingExperienceTitleViewBinding((ConstraintLayout) rootView, closeBtn,
          title, view);
    }
    // Turns the numeric id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
