/*
 * Gives typed access to the hand-raise list screen: a HandsUpContainer root holding a Button, a
 * RecyclerView, a HeaderView and a placeholder TextView. inflate builds
 * R.layout.wm_activity_inmeeting_handsup_list and passes its root to bind. bind looks up the four
 * children by id, takes the root itself as layoutContainer, and constructs the binding only when
 * every lookup succeeds. A missing child ends in a NullPointerException naming its resource id, so
 * no partly filled binding is ever returned.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.inmeeting.HandsUpContainer;

public final class WmActivityInmeetingHandsupListBinding implements ViewBinding {
  @NonNull
  public final HandsUpContainer rootView;

  @NonNull
  public final Button btnRejectAll;

  @NonNull
  public final RecyclerView handsupList;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final HandsUpContainer layoutContainer;

  @NonNull
  public final TextView listPlaceholder;

  public WmActivityInmeetingHandsupListBinding(@NonNull HandsUpContainer rootView,
      @NonNull Button btnRejectAll, @NonNull RecyclerView handsupList,
      @NonNull HeaderView headerView, @NonNull HandsUpContainer layoutContainer,
      @NonNull TextView listPlaceholder) {
    this.rootView = rootView;
    this.btnRejectAll = btnRejectAll;
    this.handsupList = handsupList;
    this.headerView = headerView;
    this.layoutContainer = layoutContainer;
    this.listPlaceholder = listPlaceholder;
  }

  @Override
  @NonNull
  public HandsUpContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityInmeetingHandsupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityInmeetingHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params from the
    // parent. Attaching happens only through addView when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_inmeeting_handsup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityInmeetingHandsupListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      id = ViewIds.btnRejectAll;
      Button btnRejectAll = rootView.findViewById(id);
      if (btnRejectAll == null) {
        break missingId;
      }

      id = ViewIds.handsupList;
      RecyclerView handsupList = rootView.findViewById(id);
      if (handsupList == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      // Cast rather than looked up, so the root is both rootView and layoutContainer. A root that
      // is not a HandsUpContainer throws ClassCastException here, before listPlaceholder is
      // checked.
      HandsUpContainer layoutContainer = (HandsUpContainer) rootView;

      id = ViewIds.listPlaceholder;
      TextView listPlaceholder = rootView.findViewById(id);
      if (listPlaceholder == null) {
        break missingId;
      }

      // The root is cast again for the first argument, giving rootView and layoutContainer the
      // same object.
      return new WmActivityInmeetingHandsupListBinding((HandsUpContainer) rootView, btnRejectAll,
          handsupList, headerView, layoutContainer, listPlaceholder);
    }
    // Reached only through a break. id holds the lookup that failed, for example
    // ViewIds.listPlaceholder when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
