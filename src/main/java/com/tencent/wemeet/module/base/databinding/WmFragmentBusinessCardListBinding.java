/*
 * Wraps the business card list layout used when joining a meeting, whose root is itself a
 * JoinMeetingBusinessCardListView. There are no child lookups: bind casts the root and stores it
 * as both rootView and layoutContainer, so those fields and getRoot all return the same object.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingBusinessCardListView;

public final class WmFragmentBusinessCardListBinding implements ViewBinding {
  @NonNull
  public final JoinMeetingBusinessCardListView rootView;

  @NonNull
  public final JoinMeetingBusinessCardListView layoutContainer;

  public WmFragmentBusinessCardListBinding(@NonNull JoinMeetingBusinessCardListView rootView,
      @NonNull JoinMeetingBusinessCardListView layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public JoinMeetingBusinessCardListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentBusinessCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the root detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentBusinessCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_business_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentBusinessCardListBinding bind(@NonNull View rootView) {
    // A null argument would pass the cast unchanged and give a binding with null fields, so it is
    // stopped here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied root is some other view type.
    JoinMeetingBusinessCardListView layoutContainer = (JoinMeetingBusinessCardListView) rootView;
    return new WmFragmentBusinessCardListBinding((JoinMeetingBusinessCardListView) rootView, layoutContainer);
  }
}
