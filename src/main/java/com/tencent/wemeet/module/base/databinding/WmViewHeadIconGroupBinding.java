/*
 * Binds the wm_view_head_icon_group layout, whose root is a ReverseLinearLayout, to fields for the
 * LinearLayout inviteHeadList and two text views. inflate creates the tree detached, adds it to
 * the parent if asked, and hands the root to bind. bind looks up inviteHeadList, inviteListCheck
 * and tvOutLimit in that order and stops at the first one that is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.view.ReverseLinearLayout;

public final class WmViewHeadIconGroupBinding implements ViewBinding {
  /**
   * Typed as ReverseLinearLayout, so bind needs the root to be of that class, and getRoot returns
   * it with that type.
   */
  @NonNull
  public final ReverseLinearLayout rootView;

  @NonNull
  public final LinearLayout inviteHeadList;

  @NonNull
  public final TextView inviteListCheck;

  @NonNull
  public final TextView tvOutLimit;

  public WmViewHeadIconGroupBinding(@NonNull ReverseLinearLayout rootView,
      @NonNull LinearLayout inviteHeadList, @NonNull TextView inviteListCheck,
      @NonNull TextView tvOutLimit) {
    this.rootView = rootView;
    this.inviteHeadList = inviteHeadList;
    this.inviteListCheck = inviteListCheck;
    this.tvOutLimit = tvOutLimit;
  }

  @Override
  @NonNull
  public ReverseLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewHeadIconGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes from the XML are not turned into
    // layout params, and the caller has to add the view somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewHeadIconGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_view_head_icon_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewHeadIconGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.inviteHeadList;
      LinearLayout inviteHeadList = rootView.findViewById(id);
      if (inviteHeadList == null) {
        break missingId;
      }

      id = R.id.inviteListCheck;
      TextView inviteListCheck = rootView.findViewById(id);
      if (inviteListCheck == null) {
        break missingId;
      }

      id = R.id.tvOutLimit;
      TextView tvOutLimit = rootView.findViewById(id);
      if (tvOutLimit == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root of another class passes the lookups and
      // then throws ClassCastException.
      return new WmViewHeadIconGroupBinding((ReverseLinearLayout) rootView, inviteHeadList,
          inviteListCheck, tvOutLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
