/*
 * Wraps the waiting-room tab layout, whose root is a ConstraintLayout, and exposes it typed
 * through getRoot. The one-argument inflate forwards with no parent and no attaching. The
 * three-argument form inflates, optionally adds the view to the parent, then hands the root to
 * bind, which null-checks and casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmFragmentUserListMeetingTabWaitingroomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WmFragmentUserListMeetingTabWaitingroomBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentUserListMeetingTabWaitingroomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentUserListMeetingTabWaitingroomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root pointing at the
    // inflated view. With attach true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.wm_fragment_user_list_meeting_tab_waitingroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentUserListMeetingTabWaitingroomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmFragmentUserListMeetingTabWaitingroomBinding((ConstraintLayout) rootView);
  }
}
