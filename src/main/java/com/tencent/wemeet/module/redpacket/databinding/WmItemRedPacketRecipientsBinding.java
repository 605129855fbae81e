/*
 * Binds a layout of an avatar view and four text views under a ConstraintLayout root. inflate
 * builds the root without attaching it, optionally adds it to parent, and bind then resolves all
 * five views in field order. bind returns a binding only when each view is found, and otherwise
 * throws with the resource name of the first missing id.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmItemRedPacketRecipientsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView ivRecipientAvatar;

  @NonNull
  public final TextView tvRecipientLucky;

  @NonNull
  public final TextView tvRecipientMoneyNum;

  @NonNull
  public final TextView tvRecipientName;

  @NonNull
  public final TextView tvRecipientTime;

  /**
   * Takes the views as given; bind is the only shown path that checks them for null.
   */
  public WmItemRedPacketRecipientsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView ivRecipientAvatar, @NonNull TextView tvRecipientLucky,
      @NonNull TextView tvRecipientMoneyNum, @NonNull TextView tvRecipientName,
      @NonNull TextView tvRecipientTime) {
    this.rootView = rootView;
    this.ivRecipientAvatar = ivRecipientAvatar;
    this.tvRecipientLucky = tvRecipientLucky;
    this.tvRecipientMoneyNum = tvRecipientMoneyNum;
    this.tvRecipientName = tvRecipientName;
    this.tvRecipientTime = tvRecipientTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedPacketRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens in the next step
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_red_packet_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedPacketRecipientsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Each lookup assigns id before searching. So when, for example, the avatar, lucky and money
    // views are found but the name view is missing, the error names the name view id.
    missingId: {
      id = R.ViewIds.ivRecipientAvatar;
      AvatarView ivRecipientAvatar = rootView.findViewById(id);
      if (ivRecipientAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.tvRecipientLucky;
      TextView tvRecipientLucky = rootView.findViewById(id);
      if (tvRecipientLucky == null) {
        break missingId;
      }

      id = R.ViewIds.tvRecipientMoneyNum;
      TextView tvRecipientMoneyNum = rootView.findViewById(id);
      if (tvRecipientMoneyNum == null) {
        break missingId;
      }

      id = R.ViewIds.tvRecipientName;
      TextView tvRecipientName = rootView.findViewById(id);
      if (tvRecipientName == null) {
        break missingId;
      }

      id = R.ViewIds.tvRecipientTime;
      TextView tvRecipientTime = rootView.findViewById(id);
      if (tvRecipientTime == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout throws ClassCastException
      // once all five views are found.
      return new WmItemRedPacketRecipientsBinding((ConstraintLayout) rootView, ivRecipientAvatar,
          tvRecipientLucky, tvRecipientMoneyNum, tvRecipientName, tvRecipientTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
