/*
 * Binds a layout with a ConstraintLayout root and ten children: eight plain views (text, image and
 * frame views) and two nested bindings for sub-layouts. bind looks up each id in a fixed order.
 * For each sub-layout it finds the container view and passes it to that sub-layout's own bind, so
 * the result exposes the nested binding rather than the bare view. The first id that cannot be
 * found stops the lookups and is reported by resource name in a NullPointerException. The inflate
 * methods create the root, optionally add it to a parent, and then go through bind.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmPreMeetingWechatPrivateMeetLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreWeChatPrivateMeetTheme;

  @NonNull
  public final ImageView copyMeetingCode;

  @NonNull
  public final ImageView ivPersonalMeetingCodeTips;

  /**
   * A nested binding built from the view with id line, not a View itself.
   */
  @NonNull
  public final WmLayoutWechatPrivateMeetDashLineBinding line;

  /**
   * Likewise a nested binding over the view with id meetingTimeInfoContainer.
   */
  @NonNull
  public final WmWechatPrivateMeetStateViewBinding meetingTimeInfoContainer;

  @NonNull
  public final FrameLayout onAirLayout;

  @NonNull
  public final AppCompatTextView tvPreWeChatPrivateMeetCode;

  @NonNull
  public final AppCompatTextView tvPreWeChatPrivateMeetTheme;

  @NonNull
  public final TextView tvSpecialInvitation;

  @NonNull
  public final TextView tvTip;

  public WmPreMeetingWechatPrivateMeetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreWeChatPrivateMeetTheme, @NonNull ImageView copyMeetingCode,
      @NonNull ImageView ivPersonalMeetingCodeTips,
      @NonNull WmLayoutWechatPrivateMeetDashLineBinding line,
      @NonNull WmWechatPrivateMeetStateViewBinding meetingTimeInfoContainer,
      @NonNull FrameLayout onAirLayout, @NonNull AppCompatTextView tvPreWeChatPrivateMeetCode,
      @NonNull AppCompatTextView tvPreWeChatPrivateMeetTheme,
      @NonNull TextView tvSpecialInvitation, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clPreWeChatPrivateMeetTheme = clPreWeChatPrivateMeetTheme;
    this.copyMeetingCode = copyMeetingCode;
    this.ivPersonalMeetingCodeTips = ivPersonalMeetingCodeTips;
    this.line = line;
    this.meetingTimeInfoContainer = meetingTimeInfoContainer;
    this.onAirLayout = onAirLayout;
    this.tvPreWeChatPrivateMeetCode = tvPreWeChatPrivateMeetCode;
    this.tvPreWeChatPrivateMeetTheme = tvPreWeChatPrivateMeetTheme;
    this.tvSpecialInvitation = tvSpecialInvitation;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, is used only for layout params here, and attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.wm_pre_meeting_wechat_private_meet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still identifies the view that was
    // not found.
    missingId: {
      id = R.id.clPreWeChatPrivateMeetTheme;
      ConstraintLayout clPreWeChatPrivateMeetTheme = (ConstraintLayout) rootView.findViewById(id);
      if (clPreWeChatPrivateMeetTheme == null) {
        break missingId;
      }

      id = R.id.copyMeetingCode;
      ImageView copyMeetingCode = (ImageView) rootView.findViewById(id);
      if (copyMeetingCode == null) {
        break missingId;
      }

      id = R.id.ivPersonalMeetingCodeTips;
      ImageView ivPersonalMeetingCodeTips = (ImageView) rootView.findViewById(id);
      if (ivPersonalMeetingCodeTips == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View and checked for null before the nested bind is called, so a
      // missing include is reported under this id.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      // The nested bind gets the line view and resolves its own children from that subtree. It
      // runs before the remaining lookups, so if it throws, onAirLayout and the later ids are
      // never checked.
      WmLayoutWechatPrivateMeetDashLineBinding lineBinding = WmLayoutWechatPrivateMeetDashLineBinding.bind(line);

      id = R.id.meetingTimeInfoContainer;
      View meetingTimeInfoContainer = rootView.findViewById(id);
      if (meetingTimeInfoContainer == null) {
        break missingId;
      }
      // Same pattern as line: the container view is handed to the nested binding, whose result
      // replaces the view in the constructor call.
      WmWechatPrivateMeetStateViewBinding meetingTimeInfoContainerBinding = WmWechatPrivateMeetStateViewBinding.bind(meetingTimeInfoContainer);

      id = R.id.onAirLayout;
      FrameLayout onAirLayout = (FrameLayout) rootView.findViewById(id);
      if (onAirLayout == null) {
        break missingId;
      }

      id = R.id.tvPreWeChatPrivateMeetCode;
      AppCompatTextView tvPreWeChatPrivateMeetCode = (AppCompatTextView) rootView.findViewById(id);
      if (tvPreWeChatPrivateMeetCode == null) {
        break missingId;
      }

      id = R.id.tvPreWeChatPrivateMeetTheme;
      AppCompatTextView tvPreWeChatPrivateMeetTheme = (AppCompatTextView) rootView.findViewById(id);
      if (tvPreWeChatPrivateMeetTheme == null) {
        break missingId;
      }

      id = R.id.tvSpecialInvitation;
      TextView tvSpecialInvitation = (TextView) rootView.findViewById(id);
      if (tvSpecialInvitation == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all ten lookups have succeeded.
      return new WmPreMeetingWechatPrivateMeetLayoutBinding((ConstraintLayout) rootView,
          clPreWeChatPrivateMeetTheme, copyMeetingCode, ivPersonalMeetingCodeTips, lineBinding,
          meetingTimeInfoContainerBinding, onAirLayout, tvPreWeChatPrivateMeetCode,
          tvPreWeChatPrivateMeetTheme, tvSpecialInvitation, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
