/*
 * Holds typed references to the views of the red packet sender info item layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or calls bind on a view it already has. bind looks up
 * each child by id and passes every found view to the constructor, which sets the final fields
 * once. After construction every field except ivBottomDivider is non-null, because bind throws
 * before construction if any of those views is absent.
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

public final class WmItemRedPacketSenderinfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike every other field, this one can be null, because bind stores whatever the lookup
   * returns without checking it; code using it must test for null first.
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
   * Only stores the references and does no lookups or checks, so the non-null guarantees hold only
   * for instances built by bind.
   */
  public WmItemRedPacketSenderinfoBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketSenderinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedPacketSenderinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can build layout params from
    // parent while returning the layout's own root rather than parent; attaching is done by hand
    // afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_item_red_packet_senderinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedPacketSenderinfoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a check breaks out of the block,
    // the code after it can name the view that was missing.
    int id;
    missingId: {
      // The bottom divider is optional, so it is not checked for null.
      ImageView ivBottomDivider = rootView.findViewById(R.ViewIds.ivBottomDivider);
      id = R.ViewIds.ivRedPacketDivider;
      ImageView ivRedPacketDivider = rootView.findViewById(id);
      // Checks run in field order and stop at the first absent view; if several are missing, only
      // the first one in this order is reported.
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

      // The cast requires the bound view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups succeeded.
      return new WmItemRedPacketSenderinfoBinding((ConstraintLayout) rootView, ivBottomDivider,
          ivRedPacketDivider, ivRedPacketSenderAvatar, senderContainer, tvRedPacketDetails,
          tvRedPacketMoneyHint, tvRedPacketMoneyUnit, tvRedPacketUnBoxGreetings,
          tvRedPacketUnBoxMoney, tvRedPacketUnBoxSender, tvRedPacketUnBoxSenderSuffix);
    }
    // Reached only through a break; the resource name of the failed id goes into the message, for
    // example the name of tvRedPacketDetails when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
