/*
 * Wraps the business-card-list layout, whose root is a ConstraintLayout, and gives that root back
 * through getRoot. Both inflate overloads end in bind, which only checks for null and casts the
 * root, so no child views are looked up.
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

public final class WmActivityJoinMeetingBusinessCardListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WmActivityJoinMeetingBusinessCardListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityJoinMeetingBusinessCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityJoinMeetingBusinessCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it without attaching. Attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_join_meeting_business_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityJoinMeetingBusinessCardListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new WmActivityJoinMeetingBusinessCardListBinding((ConstraintLayout) rootView);
  }
}
