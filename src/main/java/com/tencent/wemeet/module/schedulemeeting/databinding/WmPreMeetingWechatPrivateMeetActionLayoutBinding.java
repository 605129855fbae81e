/*
 * Binds the pre-meeting action panel, which is inflated into a caller's container. It collects six
 * text views, a RelativeLayout, a custom activity-ID view and two nested bindings for included
 * sub-layouts. inflate attaches the layout's views to the parent and binds against it, so the
 * parent becomes the root. bind walks the required IDs in a fixed order; for each included
 * sub-layout it finds the container view, delegates to that layout's own bind, and stores the
 * resulting binding rather than the raw view. Any absent ID stops construction with an exception
 * naming the resource.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.WeChatMiniProgramActivityIdView;

public final class WmPreMeetingWechatPrivateMeetActionLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnCallInMeeting;

  @NonNull
  public final TextView btnQuickMeetingJoin;

  @NonNull
  public final TextView btnSendMeetingInvitation;

  @NonNull
  public final WmPreMeetingWechatPrivateMeetLayoutBinding layoutWeChatPrivateMeet;

  @NonNull
  public final TextView mInviteWeChatFriends;

  @NonNull
  public final WmPreMeetingWechatPrivateMeetActionViewLayoutBinding meetingActionView;

  @NonNull
  public final RelativeLayout rlInviteWeChatFriends;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvCenterTip;

  @NonNull
  public final WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView;

  public WmPreMeetingWechatPrivateMeetActionLayoutBinding(@NonNull View rootView,
      @NonNull TextView btnCallInMeeting, @NonNull TextView btnQuickMeetingJoin,
      @NonNull TextView btnSendMeetingInvitation,
      @NonNull WmPreMeetingWechatPrivateMeetLayoutBinding layoutWeChatPrivateMeet,
      @NonNull TextView mInviteWeChatFriends,
      @NonNull WmPreMeetingWechatPrivateMeetActionViewLayoutBinding meetingActionView,
      @NonNull RelativeLayout rlInviteWeChatFriends, @NonNull TextView tvBottomTip,
      @NonNull TextView tvCenterTip,
      @NonNull WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView) {
    this.rootView = rootView;
    this.btnCallInMeeting = btnCallInMeeting;
    this.btnQuickMeetingJoin = btnQuickMeetingJoin;
    this.btnSendMeetingInvitation = btnSendMeetingInvitation;
    this.layoutWeChatPrivateMeet = layoutWeChatPrivateMeet;
    this.mInviteWeChatFriends = mInviteWeChatFriends;
    this.meetingActionView = meetingActionView;
    this.rlInviteWeChatFriends = rlInviteWeChatFriends;
    this.tvBottomTip = tvBottomTip;
    this.tvCenterTip = tvCenterTip;
    this.weChatMiniProgramActivityIdView = weChatMiniProgramActivityIdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected with its parameter name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the views to that parent. That is why
    // bind receives parent and not the inflater's return value.
    inflater.inflate(R.layout.wm_pre_meeting_wechat_private_meet_action_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.btnCallInMeeting;
      TextView btnCallInMeeting = rootView.findViewById(id);
      if (btnCallInMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.btnQuickMeetingJoin;
      TextView btnQuickMeetingJoin = rootView.findViewById(id);
      if (btnQuickMeetingJoin == null) {
        break missingId;
      }

      id = R.ViewIds.btnSendMeetingInvitation;
      TextView btnSendMeetingInvitation = rootView.findViewById(id);
      if (btnSendMeetingInvitation == null) {
        break missingId;
      }

      id = R.ViewIds.layoutWeChatPrivateMeet;
      // The included sub-layout is first located as a plain View, so its absence goes through the
      // shared ID-reporting path before its own binding is built.
      View layoutWeChatPrivateMeet = rootView.findViewById(id);
      if (layoutWeChatPrivateMeet == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. An exception thrown inside it leaves
      // this method before mInviteWeChatFriends and the later IDs are checked.
      WmPreMeetingWechatPrivateMeetLayoutBinding binding_layoutWeChatPrivateMeet = WmPreMeetingWechatPrivateMeetLayoutBinding.bind(layoutWeChatPrivateMeet);

      id = R.ViewIds.mInviteWeChatFriends;
      TextView mInviteWeChatFriends = rootView.findViewById(id);
      if (mInviteWeChatFriends == null) {
        break missingId;
      }

      id = R.ViewIds.meetingActionView;
      View meetingActionView = rootView.findViewById(id);
      if (meetingActionView == null) {
        break missingId;
      }
      // This follows the same pattern as the earlier include: the field stores the nested binding,
      // so callers reach its children through meetingActionView rather than through this class.
      WmPreMeetingWechatPrivateMeetActionViewLayoutBinding binding_meetingActionView = WmPreMeetingWechatPrivateMeetActionViewLayoutBinding.bind(meetingActionView);

      id = R.ViewIds.rlInviteWeChatFriends;
      RelativeLayout rlInviteWeChatFriends = rootView.findViewById(id);
      if (rlInviteWeChatFriends == null) {
        break missingId;
      }

      id = R.ViewIds.tvBottomTip;
      TextView tvBottomTip = rootView.findViewById(id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.ViewIds.tvCenterTip;
      TextView tvCenterTip = rootView.findViewById(id);
      if (tvCenterTip == null) {
        break missingId;
      }

      id = R.ViewIds.weChatMiniProgramActivityIdView;
      // The custom view type is checked only by the assignment. A view with this ID but of another
      // type throws ClassCastException instead of taking the absent-ID path.
      WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView = rootView.findViewById(id);
      if (weChatMiniProgramActivityIdView == null) {
        break missingId;
      }

      return new WmPreMeetingWechatPrivateMeetActionLayoutBinding(rootView, btnCallInMeeting,
          btnQuickMeetingJoin, btnSendMeetingInvitation, binding_layoutWeChatPrivateMeet,
          mInviteWeChatFriends, binding_meetingActionView, rlInviteWeChatFriends, tvBottomTip,
          tvCenterTip, weChatMiniProgramActivityIdView);
    }
    // id holds the last ID tried, which is the one that was absent. For example, an absent
    // tvCenterTip produces a message with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
