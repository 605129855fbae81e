/*
 * Inflates or wraps a row of an icon image and two text views on a LinearLayout root, keeping
 * typed references to each. inflate creates the tree and passes its root to bind. bind checks
 * ivRedPacketIcon, then tvRedPacketHintTwo, then tvRedPacketSender, and throws naming the first
 * one absent; otherwise it returns a holder with final fields.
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

public final class WmItemRedpacketBulletScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedPacketIcon;

  @NonNull
  public final TextView tvRedPacketHintTwo;

  @NonNull
  public final TextView tvRedPacketSender;

  public WmItemRedpacketBulletScreenBinding(@NonNull LinearLayout rootView,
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
  public static WmItemRedpacketBulletScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedpacketBulletScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attaching is done below so bind always
    // sees the inflated row, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_redpacket_bullet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedpacketBulletScreenBinding bind(@NonNull View rootView) {
    int id;
    // With the icon and hint present but the sender missing, id still holds
    // ViewIds.tvRedPacketSender at the break, so getResourceName below produces that view's name
    // for the exception.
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

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException
      // after all three children were found.
      return new WmItemRedpacketBulletScreenBinding((LinearLayout) rootView, ivRedPacketIcon,
          tvRedPacketHintTwo, tvRedPacketSender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
