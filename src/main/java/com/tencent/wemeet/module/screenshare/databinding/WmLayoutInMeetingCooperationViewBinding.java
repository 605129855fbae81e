/*
 * Wraps a layout whose root is an InMeetingCooperationView, with no child views bound by ID. Both
 * inflate overloads end in bind, which checks the root for null and then casts it.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView;

public final class WmLayoutInMeetingCooperationViewBinding implements ViewBinding {
  @NonNull
  public final InMeetingCooperationView rootView;

  public WmLayoutInMeetingCooperationViewBinding(@NonNull InMeetingCooperationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingCooperationView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutInMeetingCooperationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutInMeetingCooperationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; when attachToParent is true the root is added right
    // after, and parent must then be non-null.
    View root = inflater.inflate(R.layout.wm_layout_in_meeting_cooperation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutInMeetingCooperationViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check: a root of another class throws ClassCastException.
    return new WmLayoutInMeetingCooperationViewBinding((InMeetingCooperationView) rootView);
  }
}
