/*
 * Binds the wm_activity_recognition_meeting layout, whose root is a RecognitionView, and holds
 * only that root. inflate creates the tree and hands it to bind, which checks for null and casts.
 */
package com.tencent.wemeet.module.joinmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.view.RecognitionView;

public final class WmActivityRecognitionMeetingBinding implements ViewBinding {
  @NonNull
  public final RecognitionView rootView;

  public WmActivityRecognitionMeetingBinding(@NonNull RecognitionView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecognitionView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityRecognitionMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityRecognitionMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the parent supply layout params. Attaching happens
    // only below, when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.wm_activity_recognition_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityRecognitionMeetingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not a RecognitionView.
    return new WmActivityRecognitionMeetingBinding((RecognitionView) rootView);
  }
}
