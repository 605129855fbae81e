/*
 * Holds the business card list layout for ViewBinding users; the only view it references is its
 * BusinessCardListView root. The one-argument inflate delegates with a null parent and no
 * attaching, and bind then checks and casts the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.businesscard.BusinessCardListView;

public final class WmActivityBusinessCardListBinding implements ViewBinding {
  @NonNull
  public final BusinessCardListView rootView;

  public WmActivityBusinessCardListBinding(@NonNull BusinessCardListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusinessCardListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityBusinessCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityBusinessCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so when attachToParent is true the view is
    // added exactly once, by addView below.
    View root = inflater.inflate(R.layout.wm_activity_business_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityBusinessCardListBinding bind(@NonNull View rootView) {
    // Null input is rejected before the cast, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmActivityBusinessCardListBinding((BusinessCardListView) rootView);
  }
}
