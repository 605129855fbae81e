/*
 * Binds the waiting room tab layout to its button container and member recycler view. inflate
 * builds the hierarchy and hands the root to bind. bind looks up both children by id, in order,
 * and throws a NullPointerException naming the first one it can't find. The resulting holder keeps
 * the root plus the two children for the caller.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView;

public final class WmFragmentUserMeetingTabWaitingroomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout waitingRoomButtonContainer;

  @NonNull
  public final PoolSizeableRecyclerView waitingRoomMembersRV;

  public WmFragmentUserMeetingTabWaitingroomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout waitingRoomButtonContainer,
      @NonNull PoolSizeableRecyclerView waitingRoomMembersRV) {
    this.rootView = rootView;
    this.waitingRoomButtonContainer = waitingRoomButtonContainer;
    this.waitingRoomMembersRV = waitingRoomMembersRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentUserMeetingTabWaitingroomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentUserMeetingTabWaitingroomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so bind always gets the layout
    // root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.wm_fragment_user_meeting_tab_waitingroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentUserMeetingTabWaitingroomBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // waitingRoomButtonContainer is checked first, so it is the id reported when both children are
    // missing.
    missingId: {
      id = R.ViewIds.waitingRoomButtonContainer;
      LinearLayout waitingRoomButtonContainer = rootView.findViewById(id);
      if (waitingRoomButtonContainer == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomMembersRV;
      PoolSizeableRecyclerView waitingRoomMembersRV = rootView.findViewById(id);
      if (waitingRoomMembersRV == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast fails with ClassCastException.
      return new WmFragmentUserMeetingTabWaitingroomBinding((RelativeLayout) rootView,
          waitingRoomButtonContainer, waitingRoomMembersRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
