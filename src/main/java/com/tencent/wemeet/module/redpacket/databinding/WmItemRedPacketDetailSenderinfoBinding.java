/*
 * Binds the views of a sender-info layout whose root must be a ConstraintLayout. Unlike the cover
 * and detail bindings, inflate creates a separate root without attaching it, adds it to parent
 * only on request, and bind works on that new root. Ten views are required and are checked in
 * field order, with the first one missing named in the error. One divider view may be absent and
 * is kept as null, so callers must null-check it before use.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmItemRedPacketDetailSenderinfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * May be null when the layout in use has no view with this id; every other field is non-null
   * whenever the instance comes from bind.
   */
  @Nullable
  public final ImageView ivBottomDivider;

  @NonNull
  public final ImageView ivRedPacketDivider;

  @NonNull
  public final AvatarView ivRedPacketSenderAvatar;

  @NonNull
  public final ConstraintLayout senderContainer;

  @NonNull
  public final TextView tvRedPacketDetails;

  @NonNull
  public final TextView tvRedPacketMoneyHint;

  @NonNull
  public final TextView tvRedPacketMoneyUnit;

  @NonNull
  public final TextView tvRedPacketUnBoxGreetings;

  @NonNull
  public final TextView tvRedPacketUnBoxMoney;

  @NonNull
  public final TextView tvRedPacketUnBoxSender;

  @NonNull
  public final TextView tvRedPacketUnBoxSenderSuffix;

  /**
   * Values are stored unchecked; ivBottomDivider is the only argument allowed to be null.
   */
  public WmItemRedPacketDetailSenderinfoBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView ivBottomDivider, @NonNull ImageView ivRedPacketDivider,
      @NonNull AvatarView ivRedPacketSenderAvatar, @NonNull ConstraintLayout senderContainer,
      @NonNull TextView tvRedPacketDetails, @NonNull TextView tvRedPacketMoneyHint,
      @NonNull TextView tvRedPacketMoneyUnit, @NonNull TextView tvRedPacketUnBoxGreetings,
      @NonNull TextView tvRedPacketUnBoxMoney, @NonNull TextView tvRedPacketUnBoxSender,
      @NonNull TextView tvRedPacketUnBoxSenderSuffix) {
    this.rootView = rootView;
    this.ivBottomDivider = ivBottomDivider;
    this.ivRedPacketDivider = ivRedPacketDivider;
    this.ivRedPacketSenderAvatar = ivRedPacketSenderAvatar;
    this.senderContainer = senderContainer;
    this.tvRedPacketDetails = tvRedPacketDetails;
    this.tvRedPacketMoneyHint = tvRedPacketMoneyHint;
    this.tvRedPacketMoneyUnit = tvRedPacketMoneyUnit;
    this.tvRedPacketUnBoxGreetings = tvRedPacketUnBoxGreetings;
    this.tvRedPacketUnBoxMoney = tvRedPacketUnBoxMoney;
    this.tvRedPacketUnBoxSender = tvRedPacketUnBoxSender;
    this.tvRedPacketUnBoxSenderSuffix = tvRedPacketUnBoxSenderSuffix;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketDetailSenderinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedPacketDetailSenderinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout params for
    // the root. Attaching happens separately below, so bind always receives the new layout root
    // rather than parent.
    View root = inflater.inflate(R.layout.wm_item_red_packet_detail_senderinfo, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedPacketDetailSenderinfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // The optional lookup comes first and never breaks out. From the next view on, the first null
    // exits the block and id names that view.
    missingId: {
      // Optional view: not present in every layout variant.
      ImageView ivBottomDivider = rootView.findViewById(R.ViewIds.ivBottomDivider);

      id = R.ViewIds.ivRedPacketDivider;
      ImageView ivRedPacketDivider = rootView.findViewById(id);
      if (ivRedPacketDivider == null) {
        break missingId;
      }

      id = R.ViewIds.ivRedPacketSenderAvatar;
      AvatarView ivRedPacketSenderAvatar = rootView.findViewById(id);
      if (ivRedPacketSenderAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.senderContainer;
      ConstraintLayout senderContainer = rootView.findViewById(id);
      if (senderContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketDetails;
      TextView tvRedPacketDetails = rootView.findViewById(id);
      if (tvRedPacketDetails == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketMoneyHint;
      TextView tvRedPacketMoneyHint = rootView.findViewById(id);
      if (tvRedPacketMoneyHint == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketMoneyUnit;
      TextView tvRedPacketMoneyUnit = rootView.findViewById(id);
      if (tvRedPacketMoneyUnit == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketUnBoxGreetings;
      TextView tvRedPacketUnBoxGreetings = rootView.findViewById(id);
      if (tvRedPacketUnBoxGreetings == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketUnBoxMoney;
      TextView tvRedPacketUnBoxMoney = rootView.findViewById(id);
      if (tvRedPacketUnBoxMoney == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketUnBoxSender;
      TextView tvRedPacketUnBoxSender = rootView.findViewById(id);
      if (tvRedPacketUnBoxSender == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketUnBoxSenderSuffix;
      TextView tvRedPacketUnBoxSenderSuffix = rootView.findViewById(id);
      if (tvRedPacketUnBoxSenderSuffix == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view tree whose root is not a
      // ConstraintLayout throws ClassCastException even when every id is found.
      return new WmItemRedPacketDetailSenderinfoBinding((ConstraintLayout) rootView, ivBottomDivider,
          ivRedPacketDivider, ivRedPacketSenderAvatar, senderContainer, tvRedPacketDetails,
          tvRedPacketMoneyHint, tvRedPacketMoneyUnit, tvRedPacketUnBoxGreetings,
          tvRedPacketUnBoxMoney, tvRedPacketUnBoxSender, tvRedPacketUnBoxSenderSuffix);
    }
    // Resolves the id of the failing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
