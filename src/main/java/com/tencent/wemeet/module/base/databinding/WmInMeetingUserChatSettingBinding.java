/*
 * Holds typed references to the views of the in-meeting user chat settings layout, whose views are
 * added straight into a caller-supplied parent. inflate attaches the layout to that parent and
 * then hands the same parent to bind. bind looks up each of eleven required views by id in a fixed
 * order. It either builds the binding with all of them plus the root, or throws naming the first
 * id it could not find. The binding keeps no state beyond these final fields, which the
 * constructor sets once.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.ChatSettingView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.MembershipMenuView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.MuteOnJoinSelectView;

public final class WmInMeetingUserChatSettingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final ConstraintLayout hostSettingGroup;

  @NonNull
  public final MembershipMenuView membershipSettingView;

  @NonNull
  public final MuteOnJoinSelectView muteonjoinSettingView;

  @NonNull
  public final ViewStub rvHostSettingStub;

  @NonNull
  public final ViewSwitcher userChatModeSettingSwitcher;

  @NonNull
  public final ChatSettingView userChatModeSettingView;

  @NonNull
  public final ImageView userHeadViewBack;

  @NonNull
  public final ImageView userHeadViewClose;

  @NonNull
  public final TextView userHeadViewTitle;

  @NonNull
  public final ViewStub userRecordModeSettingViewStub;

  public WmInMeetingUserChatSettingBinding(@NonNull View rootView,
      @NonNull RelativeLayout headView, @NonNull ConstraintLayout hostSettingGroup,
      @NonNull MembershipMenuView membershipSettingView,
      @NonNull MuteOnJoinSelectView muteonjoinSettingView, @NonNull ViewStub rvHostSettingStub,
      @NonNull ViewSwitcher userChatModeSettingSwitcher,
      @NonNull ChatSettingView userChatModeSettingView, @NonNull ImageView userHeadViewBack,
      @NonNull ImageView userHeadViewClose, @NonNull TextView userHeadViewTitle,
      @NonNull ViewStub userRecordModeSettingViewStub) {
    this.rootView = rootView;
    this.headView = headView;
    this.hostSettingGroup = hostSettingGroup;
    this.membershipSettingView = membershipSettingView;
    this.muteonjoinSettingView = muteonjoinSettingView;
    this.rvHostSettingStub = rvHostSettingStub;
    this.userChatModeSettingSwitcher = userChatModeSettingSwitcher;
    this.userChatModeSettingView = userChatModeSettingView;
    this.userHeadViewBack = userHeadViewBack;
    this.userHeadViewClose = userHeadViewClose;
    this.userHeadViewTitle = userHeadViewTitle;
    this.userRecordModeSettingViewStub = userRecordModeSettingViewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check fails fast with a named exception
    // before any inflation; the layout's views have no other container to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the layout to it, so its
    // views sit under parent and bind(parent) can find them.
    inflater.inflate(R.layout.wm_in_meeting_user_chat_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInMeetingUserChatSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the labelled block the
    // error can name exactly the view that was absent.
    int id;
    // Each lookup breaks out of this block on null, and the return at its end is reached only when
    // all eleven views were found. For example, if headView exists but hostSettingGroup does not,
    // id equals R.id.hostSettingGroup when control lands after the block.
    missingId: {
      id = R.id.headView;
      // findViewById searches the whole subtree under rootView, so a view with the same id that
      // parent already held could be matched. The generic result is cast to the declared type, so
      // a view of another class throws ClassCastException.
      RelativeLayout headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.hostSettingGroup;
      ConstraintLayout hostSettingGroup = rootView.findViewById(id);
      if (hostSettingGroup == null) {
        break missingId;
      }

      id = R.id.membershipSettingView;
      MembershipMenuView membershipSettingView = rootView.findViewById(id);
      if (membershipSettingView == null) {
        break missingId;
      }

      id = R.id.muteonjoinSettingView;
      MuteOnJoinSelectView muteonjoinSettingView = rootView.findViewById(id);
      if (muteonjoinSettingView == null) {
        break missingId;
      }

      id = R.id.rvHostSettingStub;
      ViewStub rvHostSettingStub = rootView.findViewById(id);
      if (rvHostSettingStub == null) {
        break missingId;
      }

      id = R.id.userChatModeSettingSwitcher;
      ViewSwitcher userChatModeSettingSwitcher = rootView.findViewById(id);
      if (userChatModeSettingSwitcher == null) {
        break missingId;
      }

      id = R.id.userChatModeSettingView;
      ChatSettingView userChatModeSettingView = rootView.findViewById(id);
      if (userChatModeSettingView == null) {
        break missingId;
      }

      id = R.id.userHeadViewBack;
      ImageView userHeadViewBack = rootView.findViewById(id);
      if (userHeadViewBack == null) {
        break missingId;
      }

      id = R.id.userHeadViewClose;
      ImageView userHeadViewClose = rootView.findViewById(id);
      if (userHeadViewClose == null) {
        break missingId;
      }

      id = R.id.userHeadViewTitle;
      TextView userHeadViewTitle = rootView.findViewById(id);
      if (userHeadViewTitle == null) {
        break missingId;
      }

      id = R.id.userRecordModeSettingViewStub;
      ViewStub userRecordModeSettingViewStub = rootView.findViewById(id);
      if (userRecordModeSettingViewStub == null) {
        break missingId;
      }

      return new WmInMeetingUserChatSettingBinding(rootView, headView, hostSettingGroup,
          membershipSettingView, muteonjoinSettingView, rvHostSettingStub,
          userChatModeSettingSwitcher, userChatModeSettingView, userHeadViewBack, userHeadViewClose,
          userHeadViewTitle, userRecordModeSettingViewStub);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message; bind never returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
