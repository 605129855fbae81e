/*
 * Inflates or wraps a row of an icon image and two text views on a LinearLayout root. It uses the
 * same three ids and field types as WmItemRedpacketBulletScreenBinding but its own layout
 * resource. inflate builds the tree and hands the root to bind. bind looks the children up in
 * order and throws for the first absent one, or returns a holder of final references.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmItemRedpacketRecipientBulletScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedPacketIcon;

  @NonNull
  public final TextView tvRedPacketHintTwo;

  @NonNull
  public final TextView tvRedPacketSender;

  public WmItemRedpacketRecipientBulletScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRedPacketIcon, @NonNull TextView tvRedPacketHintTwo,
      @NonNull TextView tvRedPacketSender) {
    this.rootView = rootView;
    this.ivRedPacketIcon = ivRedPacketIcon;
    this.tvRedPacketHintTwo = tvRedPacketHintTwo;
    this.tvRedPacketSender = tvRedPacketSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedpacketRecipientBulletScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedpacketRecipientBulletScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies its layout params without adding the row;
    // the addView below then attaches it, and fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.wm_item_redpacket_recipient_bullet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedpacketRecipientBulletScreenBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a failure at the second check leaves id equal
    // to ViewIds.tvRedPacketHintTwo, and the exception names that view rather than the icon.
    missingId: {
      id = ViewIds.ivRedPacketIcon;
      ImageView ivRedPacketIcon = (ImageView) rootView.findViewById(id);
      if (ivRedPacketIcon == null) {
        break missingId;
      }

      id = ViewIds.tvRedPacketHintTwo;
      TextView tvRedPacketHintTwo = (TextView) rootView.findViewById(id);
      if (tvRedPacketHintTwo == null) {
        break missingId;
      }

      id = ViewIds.tvRedPacketSender;
      TextView tvRedPacketSender = (TextView) rootView.findViewById(id);
      if (tvRedPacketSender == null) {
        break missingId;
      }

      return new WmItemRedpacketRecipientBulletScreenBinding((LinearLayout) rootView, ivRedPacketIcon,
          tvRedPacketHintTwo, tvRedPacketSender);
    }
    // getResourceName converts the id into its resource name for the message; an id unknown to the
    // resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
