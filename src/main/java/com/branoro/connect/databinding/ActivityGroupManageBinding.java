/*
 * Gives typed final fields for the views of the group management layout, so callers reach them
 * without repeated lookups. A caller either uses one of the two inflate overloads, which both end
 * in bind, or passes an already inflated root straight to bind. bind looks up ten child views by
 * id in a fixed order and stops at the first one that is absent, naming that id in a
 * NullPointerException. A built binding only holds references: it never inflates again and never
 * checks the tree again.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityGroupManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupManagerInvite;

  @NonNull
  public final AppCompatTextView groupManagerMode;

  @NonNull
  public final AppCompatTextView groupSettingMemberNum;

  @NonNull
  public final RelativeLayout inviteLayout;

  @NonNull
  public final RelativeLayout joinModeLayout;

  @NonNull
  public final RelativeLayout managerLayout;

  @NonNull
  public final AppCompatTextView pSessionGroupSettingMember;

  @NonNull
  public final AppCompatTextView transferTv;

  @NonNull
  public final AppCompatTextView txtGroupInviteMode;

  @NonNull
  public final AppCompatTextView txtGroupJoinMode;

  public ActivityGroupManageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupManagerInvite, @NonNull AppCompatTextView groupManagerMode,
      @NonNull AppCompatTextView groupSettingMemberNum, @NonNull RelativeLayout inviteLayout,
      @NonNull RelativeLayout joinModeLayout, @NonNull RelativeLayout managerLayout,
      @NonNull AppCompatTextView pSessionGroupSettingMember,
      @NonNull AppCompatTextView transferTv, @NonNull AppCompatTextView txtGroupInviteMode,
      @NonNull AppCompatTextView txtGroupJoinMode) {
    this.rootView = rootView;
    this.groupManagerInvite = groupManagerInvite;
    this.groupManagerMode = groupManagerMode;
    this.groupSettingMemberNum = groupSettingMemberNum;
    this.inviteLayout = inviteLayout;
    this.joinModeLayout = joinModeLayout;
    this.managerLayout = managerLayout;
    this.pSessionGroupSettingMember = pSessionGroupSettingMember;
    this.transferTv = transferTv;
    this.txtGroupInviteMode = txtGroupInviteMode;
    this.txtGroupJoinMode = txtGroupJoinMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that bind received, so it is the same object as the inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout params are not resolved against
    // any container and the caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent;
    // the parent is still passed so the root gets layout params generated for it.
    View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly;
    // the view is added before bind runs, so a missing id throws after the root is already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, and only a complete set of views reaches the return inside. For example, if
    // group_manager_invite is found but group_manager_mode is not, id stays at group_manager_mode,
    // the eight later lookups are skipped, and the exception names that resource.
    missingId: {
      id = R.ViewIds.group_manager_invite;
      // findViewById casts its result to the declared type, so a view of another class under this
      // id throws ClassCastException instead of taking the missing-id path.
      AppCompatTextView groupManagerInvite = rootView.findViewById(id);
      if (groupManagerInvite == null) {
        break missingId;
      }

      id = R.ViewIds.group_manager_mode;
      AppCompatTextView groupManagerMode = rootView.findViewById(id);
      if (groupManagerMode == null) {
        break missingId;
      }

      id = R.ViewIds.group_setting_member_num;
      AppCompatTextView groupSettingMemberNum = rootView.findViewById(id);
      if (groupSettingMemberNum == null) {
        break missingId;
      }

      id = R.ViewIds.invite_layout;
      RelativeLayout inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.ViewIds.join_mode_layout;
      RelativeLayout joinModeLayout = rootView.findViewById(id);
      if (joinModeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.manager_layout;
      RelativeLayout managerLayout = rootView.findViewById(id);
      if (managerLayout == null) {
        break missingId;
      }

      id = R.ViewIds.p_session_group_setting_member;
      AppCompatTextView pSessionGroupSettingMember = rootView.findViewById(id);
      if (pSessionGroupSettingMember == null) {
        break missingId;
      }

      id = R.ViewIds.transfer_tv;
      AppCompatTextView transferTv = rootView.findViewById(id);
      if (transferTv == null) {
        break missingId;
      }

      id = R.ViewIds.txt_group_invite_mode;
      AppCompatTextView txtGroupInviteMode = rootView.findViewById(id);
      if (txtGroupInviteMode == null) {
        break missingId;
      }

      id = R.ViewIds.txt_group_join_mode;
      AppCompatTextView txtGroupJoinMode = rootView.findViewById(id);
      if (txtGroupJoinMode == null) {
        break missingId;
      }

      // The root cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all ten children were found.
      return new ActivityGroupManageBinding((LinearLayout) rootView, groupManagerInvite,
          groupManagerMode, groupSettingMemberNum, inviteLayout, joinModeLayout, managerLayout,
          pSessionGroupSettingMember, transferTv, txtGroupInviteMode, txtGroupJoinMode);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
