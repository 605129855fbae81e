/*
 * Gives typed access to the wm_fragment_invited_user_list layout, whose root must be an
 * InvitedUserListView, and to five of its children. Both inflate forms end in bind. bind looks up
 * btDelMember, headerView, inviteListView, rvDeleteMemberList and tvEmptyInviteListTip in that
 * order. It builds the binding only when all five are found; otherwise it throws with the first
 * missing ID.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InvitedUserListView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteUserListView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInvitedListView;

public final class WmFragmentInvitedUserListBinding implements ViewBinding {
  @NonNull
  public final InvitedUserListView rootView;

  @NonNull
  public final TextView btDelMember;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ScheduleInvitedListView inviteListView;

  @NonNull
  public final ScheduleInviteUserListView rvDeleteMemberList;

  @NonNull
  public final TextView tvEmptyInviteListTip;

  /**
   * Assigns the arguments without checks. bind is the path that ensures each one is non-null and
   * found under the same root.
   */
  public WmFragmentInvitedUserListBinding(@NonNull InvitedUserListView rootView,
      @NonNull TextView btDelMember, @NonNull HeaderView headerView,
      @NonNull ScheduleInvitedListView inviteListView,
      @NonNull ScheduleInviteUserListView rvDeleteMemberList,
      @NonNull TextView tvEmptyInviteListTip) {
    this.rootView = rootView;
    this.btDelMember = btDelMember;
    this.headerView = headerView;
    this.inviteListView = inviteListView;
    this.rvDeleteMemberList = rvDeleteMemberList;
    this.tvEmptyInviteListTip = tvEmptyInviteListTip;
  }

  @Override
  @NonNull
  public InvitedUserListView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static WmFragmentInvitedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view by itself. addView does that afterwards when attachToParent
   * is set, which needs a non-null parent.
   */
  @NonNull
  public static WmFragmentInvitedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_invited_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so on a null result the break leaves id naming that view. For
   * example, if only tvEmptyInviteListTip is absent, the four earlier lookups pass and the message
   * names tvEmptyInviteListTip.
   */
  @NonNull
  public static WmFragmentInvitedUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.btDelMember;
      TextView btDelMember = rootView.findViewById(id);
      if (btDelMember == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.inviteListView;
      ScheduleInvitedListView inviteListView = rootView.findViewById(id);
      if (inviteListView == null) {
        break missingId;
      }

      id = R.ViewIds.rvDeleteMemberList;
      ScheduleInviteUserListView rvDeleteMemberList = rootView.findViewById(id);
      if (rvDeleteMemberList == null) {
        break missingId;
      }

      id = R.ViewIds.tvEmptyInviteListTip;
      TextView tvEmptyInviteListTip = rootView.findViewById(id);
      if (tvEmptyInviteListTip == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another view type fails with ClassCastException
      // even after every child was found.
      return new WmFragmentInvitedUserListBinding((InvitedUserListView) rootView, btDelMember,
          headerView, inviteListView, rvDeleteMemberList, tvEmptyInviteListTip);
    }
    // The resource name of the missing ID forms the end of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
