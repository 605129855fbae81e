/*
 * Binds the other-question feedback layout: a LinearLayoutCompat root with a nested title section,
 * a submit Button, a RecyclerView for tags and a question text view. inflate builds the hierarchy
 * unattached, adds it to a parent when asked, and hands it to bind. bind resolves the children by
 * id in a fixed order (title, submit, tag list, question) and either returns the filled binding or
 * throws with the first absent id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutFeedbackMeetingExperienceOtherQuestionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final WmLayoutFeedbackMeetingExperienceTitleViewBinding clTitle;

  @NonNull
  public final Button ibSubmit;

  @NonNull
  public final LinearLayoutCompat llTag;

  @NonNull
  public final RecyclerView rvTagList;

  /**
   * 问题标题
   */
  @NonNull
  public final AppCompatTextView tvQuestion;

  public WmLayoutFeedbackMeetingExperienceOtherQuestionViewBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull WmLayoutFeedbackMeetingExperienceTitleViewBinding clTitle,
      @NonNull Button ibSubmit, @NonNull LinearLayoutCompat llTag,
      @NonNull RecyclerView rvTagList, @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ibSubmit = ibSubmit;
    this.llTag = llTag;
    this.rvTagList = rvTagList;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceOtherQuestionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceOtherQuestionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, the parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.wm_layout_feedback_meeting_experience_other_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutFeedbackMeetingExperienceOtherQuestionViewBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.clTitle;
      View clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view error if the title layout lacks one of its
      // children, so that error can come from there rather than from this method's block.
      WmLayoutFeedbackMeetingExperienceTitleViewBinding binding_clTitle = WmLayoutFeedbackMeetingExperienceTitleViewBinding.bind(clTitle);

      id = R.ViewIds.ibSubmit;
      Button ibSubmit = rootView.findViewById(id);
      if (ibSubmit == null) {
        break missingId;
      }

      // This step performs no lookup, so id still holds ibSubmit's id; no break can follow until
      // id is reassigned for the tag list.
      LinearLayoutCompat llTag = (LinearLayoutCompat) rootView;

      id = R.ViewIds.rvTagList;
      RecyclerView rvTagList = rootView.findViewById(id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuestion;
      AppCompatTextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      return new WmLayoutFeedbackMeetingExperienceOtherQuestionViewBinding((LinearLayoutCompat) rootView, binding_clTitle, ibSubmit, llTag, rvTagList, tvQuestion);
    }
    // Reached only through a break; id then holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
