/*
 * Wraps the in-meeting root layout, whose top view is a FrameLayout with no required children, in
 * a binding object. inflate builds R.layout.wm_activity_in_meeting_root and hands the root to
 * bind. bind only checks the root for null and casts it, so rootView and inMeetingRootLayout end
 * up as the same FrameLayout.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmActivityInMeetingRootBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout inMeetingRootLayout;

  public WmActivityInMeetingRootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout inMeetingRootLayout) {
    this.rootView = rootView;
    this.inMeetingRootLayout = inMeetingRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityInMeetingRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityInMeetingRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_in_meeting_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityInMeetingRootBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, because bind makes no findViewById call that
    // would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top view is not a FrameLayout.
    FrameLayout inMeetingRootLayout = (FrameLayout) rootView;

    return new WmActivityInMeetingRootBinding((FrameLayout) rootView, inMeetingRootLayout);
  }
}
