/*
 * Wraps a layout with no looked-up children, so the binding holds only its RelativeLayout root.
 * inflate creates the tree unattached, adds it to the parent if asked, and passes it to bind. bind
 * just checks for null and casts.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmDividerInmeetingMemberActionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public WmDividerInmeetingMemberActionBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDividerInmeetingMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDividerInmeetingMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_divider_inmeeting_member_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDividerInmeetingMemberActionBinding bind(@NonNull View rootView) {
    // With no children to find, there is no missing-id path. This explicit null test is the only
    // check, and it throws with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a RelativeLayout.
    return new WmDividerInmeetingMemberActionBinding((RelativeLayout) rootView);
  }
}
