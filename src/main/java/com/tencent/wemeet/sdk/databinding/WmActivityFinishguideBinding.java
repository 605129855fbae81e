/*
 * Wraps the wm_activity_finishguide layout, whose root must itself be a FinishGuideView, in a
 * ViewBinding object. Both inflate overloads end in bind, which casts the root and stores it in
 * both fields, so rootView and finishGuideView always hold the same object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.aftermeeting.FinishGuideView;

public final class WmActivityFinishguideBinding implements ViewBinding {
  @NonNull
  public final FinishGuideView rootView;

  @NonNull
  public final FinishGuideView finishGuideView;

  public WmActivityFinishguideBinding(@NonNull FinishGuideView rootView,
      @NonNull FinishGuideView finishGuideView) {
    this.rootView = rootView;
    this.finishGuideView = finishGuideView;
  }

  @Override
  @NonNull
  public FinishGuideView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityFinishguideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityFinishguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout params, and attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.wm_activity_finishguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityFinishguideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FinishGuideView finishGuideView = (FinishGuideView) rootView;

    return new WmActivityFinishguideBinding((FinishGuideView) rootView, finishGuideView);
  }
}
