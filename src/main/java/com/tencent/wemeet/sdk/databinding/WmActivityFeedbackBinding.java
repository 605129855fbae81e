/*
 * Exposes the feedback screen layout through ViewBinding; it has a FeedbackView root and
 * references no other views. The inflate overloads create the tree, and bind checks and casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.FeedbackView;

public final class WmActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final FeedbackView rootView;

  public WmActivityFeedbackBinding(@NonNull FeedbackView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FeedbackView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.wm_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityFeedbackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a FeedbackView.
    return new WmActivityFeedbackBinding((FeedbackView) rootView);
  }
}
