/*
 * Binds the user list indicator bar layout, whose root is a ConstraintLayout holding a single
 * UserListTabIndicator. inflate builds the layout, optionally adds it to a parent, and passes its
 * root to bind. bind finds the indicator or throws with the missing id's name.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator;

public final class WmInMeetingUserIndicatorBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserListTabIndicator indicator;

  public WmInMeetingUserIndicatorBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserListTabIndicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserIndicatorBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingUserIndicatorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching.
    // Attaching is then done explicitly, so a true attachToParent needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.wm_in_meeting_user_indicator_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingUserIndicatorBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      UserListTabIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WmInMeetingUserIndicatorBarBinding((ConstraintLayout) rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
