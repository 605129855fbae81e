/*
 * Holds the root of the in-meeting white-board layout, an InMeetingWhiteBoardView, and binds no
 * children by ID. inflate resolves the layout and passes its root to bind, which rejects null and
 * casts anything else.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView;

public final class WmLayoutInMeetingWhiteBoardBinding implements ViewBinding {
  @NonNull
  public final InMeetingWhiteBoardView rootView;

  public WmLayoutInMeetingWhiteBoardBinding(@NonNull InMeetingWhiteBoardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingWhiteBoardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutInMeetingWhiteBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutInMeetingWhiteBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_layout_in_meeting_white_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutInMeetingWhiteBoardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not an InMeetingWhiteBoardView this cast throws ClassCastException; no
    // other check follows the null test.
    return new WmLayoutInMeetingWhiteBoardBinding((InMeetingWhiteBoardView) rootView);
  }
}
