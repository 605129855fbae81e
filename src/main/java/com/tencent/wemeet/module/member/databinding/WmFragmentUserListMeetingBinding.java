/*
 * Binds the wm_fragment_user_list_meeting layout, whose root is a UserListMeetingFragmentView,
 * into typed fields for its dialogs, search view, chat-mode view, member list container, view
 * switcher and panel container. inflate builds the tree and passes the root to bind. bind looks up
 * each child by id and returns the binding only if all eight are found; otherwise it throws,
 * naming the first missing id. The root fills two fields, rootView and userListMeetingFragView, so
 * both hold the same object.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView;
import com.tencent.wemeet.module.member.view.MemberSubSearchView;
import com.tencent.wemeet.module.member.view.UserListMeetingFragmentView;
import com.tencent.wemeet.module.member.view.UserListMemberView;
import com.tencent.wemeet.module.member.view.waitingroom.WaitingMemberMenuDialogView;
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView;

public final class WmFragmentUserListMeetingBinding implements ViewBinding {
  @NonNull
  public final UserListMeetingFragmentView rootView;

  @NonNull
  public final DialogStatView dialogStat;

  @NonNull
  public final InMeetingMemberMenuDialogView memberMenuDialog;

  @NonNull
  public final ConstraintLayout nextPanelContainer;

  @NonNull
  public final MemberSubSearchView seachSubView;

  @NonNull
  public final UserListMeetingFragmentView userListMeetingFragView;

  @NonNull
  public final UserChatModeSettingView userListMeetingUserChatMode;

  @NonNull
  public final UserListMemberView userListViewContainer;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  @NonNull
  public final WaitingMemberMenuDialogView waitingMemberMenuDialog;

  /**
   * Takes the views as given, with no checks; bind is the path that verifies them, and it passes
   * the root twice.
   */
  public WmFragmentUserListMeetingBinding(@NonNull UserListMeetingFragmentView rootView,
      @NonNull DialogStatView dialogStat, @NonNull InMeetingMemberMenuDialogView memberMenuDialog,
      @NonNull ConstraintLayout nextPanelContainer, @NonNull MemberSubSearchView seachSubView,
      @NonNull UserListMeetingFragmentView userListMeetingFragView,
      @NonNull UserChatModeSettingView userListMeetingUserChatMode,
      @NonNull UserListMemberView userListViewContainer, @NonNull ViewSwitcher viewSwitcher,
      @NonNull WaitingMemberMenuDialogView waitingMemberMenuDialog) {
    this.rootView = rootView;
    this.dialogStat = dialogStat;
    this.memberMenuDialog = memberMenuDialog;
    this.nextPanelContainer = nextPanelContainer;
    this.seachSubView = seachSubView;
    this.userListMeetingFragView = userListMeetingFragView;
    this.userListMeetingUserChatMode = userListMeetingUserChatMode;
    this.userListViewContainer = userListViewContainer;
    this.viewSwitcher = viewSwitcher;
    this.waitingMemberMenuDialog = waitingMemberMenuDialog;
  }

  @NonNull
  @Override
  public UserListMeetingFragmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentUserListMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, so the three-argument form
    // is the one to use when the root will sit in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentUserListMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's root instead of parent; parent, when given,
    // only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.wm_fragment_user_list_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentUserListMeetingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // Lookups go in the order the fields are declared, and the first null ends the block with id
      // still set to that view's id.
      id = R.ViewIds.dialogStat;
      DialogStatView dialogStat = rootView.findViewById(id);
      if (dialogStat == null) {
        break missingId;
      }

      id = R.ViewIds.memberMenuDialog;
      InMeetingMemberMenuDialogView memberMenuDialog = rootView.findViewById(id);
      if (memberMenuDialog == null) {
        break missingId;
      }

      id = R.ViewIds.nextPanelContainer;
      ConstraintLayout nextPanelContainer = rootView.findViewById(id);
      if (nextPanelContainer == null) {
        break missingId;
      }

      id = R.ViewIds.seachSubView;
      MemberSubSearchView seachSubView = rootView.findViewById(id);
      if (seachSubView == null) {
        break missingId;
      }

      // No lookup here: the root itself is this view, so id keeps its previous value and this step
      // cannot take the missing-id path; a root of another type throws ClassCastException.
      UserListMeetingFragmentView userListMeetingFragView = (UserListMeetingFragmentView) rootView;

      id = R.ViewIds.userListMeetingUserChatMode;
      UserChatModeSettingView userListMeetingUserChatMode = rootView.findViewById(id);
      if (userListMeetingUserChatMode == null) {
        break missingId;
      }

      id = R.ViewIds.userListViewContainer;
      UserListMemberView userListViewContainer = rootView.findViewById(id);
      if (userListViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.viewSwitcher;
      ViewSwitcher viewSwitcher = rootView.findViewById(id);
      if (viewSwitcher == null) {
        break missingId;
      }

      id = R.ViewIds.waitingMemberMenuDialog;
      WaitingMemberMenuDialogView waitingMemberMenuDialog = rootView.findViewById(id);
      if (waitingMemberMenuDialog == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; both casts succeed or fail together
      // because they check the same object.
      return new WmFragmentUserListMeetingBinding((UserListMeetingFragmentView) rootView, dialogStat,
          memberMenuDialog, nextPanelContainer, seachSubView, userListMeetingFragView,
          userListMeetingUserChatMode, userListViewContainer, viewSwitcher, waitingMemberMenuDialog);
    }
    // For example, if every lookup through viewSwitcher succeeds but waitingMemberMenuDialog is
    // absent, id holds R.ViewIds.waitingMemberMenuDialog and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
