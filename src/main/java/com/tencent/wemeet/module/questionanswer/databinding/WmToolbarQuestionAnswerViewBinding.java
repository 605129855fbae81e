/*
 * Wraps the root of the wm_toolbar_question_answer_view layout, which must be a
 * QuestionAnswerIconView, in a binding. The inflate overloads inflate the layout detached, add the
 * view to parent when asked, and then hand it to bind, which checks for null and casts.
 */
package com.tencent.wemeet.module.questionanswer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.questionanswer.R;
import com.tencent.wemeet.module.questionanswer.view.QuestionAnswerIconView;

public final class WmToolbarQuestionAnswerViewBinding implements ViewBinding {
  @NonNull
  public final QuestionAnswerIconView rootView;

  public WmToolbarQuestionAnswerViewBinding(@NonNull QuestionAnswerIconView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public QuestionAnswerIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmToolbarQuestionAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmToolbarQuestionAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent, so
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.wm_toolbar_question_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmToolbarQuestionAnswerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is any other view type.
    return new WmToolbarQuestionAnswerViewBinding((QuestionAnswerIconView) rootView);
  }
}
