/*
 * Wraps the inflated feedback-question layout and keeps typed references to its child views, so
 * callers reach them without repeated lookups. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up each required child by id in a fixed order
 * and casts the root itself to fill both rootView and llTag. It binds the included title layout
 * through that layout's own binding class. If any lookup returns null, bind stops at once and
 * throws with that id's resource name, so a returned binding has every field set.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etQuestion;

  @NonNull
  public final Button ibSubmit;

  @NonNull
  public final LinearLayoutCompat llTag;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final AppCompatTextView tvQuestion;

  /**
   * Binding for the included title layout. It is built by that class's bind from the child found
   * under this id, so its views are reached through this field.
   */
  @NonNull
  public final WmLayoutFeedbackMeetingExperienceTitleViewBinding vLayoutFeedbackMeetingExperienceTitleView;

  public WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull AppCompatEditText etQuestion,
      @NonNull Button ibSubmit, @NonNull LinearLayoutCompat llTag, @NonNull RecyclerView rvTagList,
      @NonNull AppCompatTextView tvQuestion,
      @NonNull WmLayoutFeedbackMeetingExperienceTitleViewBinding vLayoutFeedbackMeetingExperienceTitleView) {
    this.rootView = rootView;
    this.etQuestion = etQuestion;
    this.ibSubmit = ibSubmit;
    this.llTag = llTag;
    this.rvTagList = rvTagList;
    this.tvQuestion = tvQuestion;
    this.vLayoutFeedbackMeetingExperienceTitleView = vLayoutFeedbackMeetingExperienceTitleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the result is this layout's root and not
    // parent. parent only supplies the root's layout params here.
    View root = inflater.inflate(R.layout.wm_dialog_feedback_meeting_experience_other_question_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the one that was looked up last.
    int id;
    missingId: {
      id = R.ViewIds.etQuestion;
      AppCompatEditText etQuestion = rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.ViewIds.ibSubmit;
      Button ibSubmit = rootView.findViewById(id);
      if (ibSubmit == null) {
        break missingId;
      }

      // No lookup happens here: llTag is the root cast, so llTag and rootView are the same object.
      // id keeps the ibSubmit value, and a root of another type throws ClassCastException.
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

      id = R.ViewIds.vLayoutFeedbackMeetingExperienceTitleView;
      View vLayoutFeedbackMeetingExperienceTitleView = rootView.findViewById(id);
      if (vLayoutFeedbackMeetingExperienceTitleView == null) {
        break missingId;
      }
      WmLayoutFeedbackMeetingExperienceTitleViewBinding binding_vLayoutFeedbackMeetingExperienceTitleView = WmLayoutFeedbackMeetingExperienceTitleViewBinding.bind(vLayoutFeedbackMeetingExperienceTitleView);

      return new WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding((LinearLayoutCompat) rootView,
          etQuestion, ibSubmit, llTag, rvTagList, tvQuestion,
          binding_vLayoutFeedbackMeetingExperienceTitleView);
    }
    // Reached only after a break. getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
