/*
 * Binds the five child views of the question-answer icon layout under one root, so callers reach
 * the image, name, counter and badge views as fields. inflate adds the
 * wm_question_answer_icon_view layout's views straight into the given parent and binds against
 * that parent, making it rootView. bind looks up each child in turn and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.tencent.wemeet.module.questionanswer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.questionanswer.R;

public final class WmQuestionAnswerIconViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView unReadCount;

  public WmQuestionAnswerIconViewBinding(@NonNull View rootView, @NonNull ImageView iv,
      @NonNull TextView limitFreeTv, @NonNull TextView nameTV, @NonNull ImageView newIcon,
      @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmQuestionAnswerIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached into it and then searched from
    // it; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_question_answer_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmQuestionAnswerIconViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block means a required child view is missing; id holds its resource id.
    int id;
    // For example, if iv and limitFreeTv exist but nameTV does not, id is left at R.id.nameTV when
    // the block is exited, and that name appears in the message.
    missingId: {
      id = R.id.iv;
      ImageView iv = (ImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.limitFreeTv;
      TextView limitFreeTv = (TextView) rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = (TextView) rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = (ImageView) rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.unReadCount;
      TextView unReadCount = (TextView) rootView.findViewById(id);
      if (unReadCount == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, so the constructor receives no nulls.
      return new WmQuestionAnswerIconViewBinding(rootView, iv, limitFreeTv, nameTV, newIcon,
          unReadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
