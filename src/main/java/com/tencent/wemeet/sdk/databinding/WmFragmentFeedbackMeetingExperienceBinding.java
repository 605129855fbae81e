/*
 * Inflates the meeting experience feedback layout directly into a parent and binds that parent as
 * the root, exposing no child fields.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmFragmentFeedbackMeetingExperienceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public WmFragmentFeedbackMeetingExperienceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentFeedbackMeetingExperienceBinding bind(@NonNull View rootView) {
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
    return new WmFragmentFeedbackMeetingExperienceBinding(rootView);
  }

  @NonNull
  public static WmFragmentFeedbackMeetingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
      if (parent == null) {
          throw new NullPointerException("parent");
      }
    // With a non-null parent, the two-argument inflate attaches the inflated content to parent, so
    // no separate addView is needed and this class offers no unattached variant.
    inflater.inflate(R.layout.wm_fragment_feedback_meeting_experience, parent);
    // The binding's root is parent, not the inflated view, so getRoot returns the container that
    // was passed in.
    return WmFragmentFeedbackMeetingExperienceBinding.bind(parent);
  }
}
