/*
 * Binds the toolbar red-packet layout, whose root is a RedPacketIconView, to five required
 * children: two ImageViews and three TextViews. inflate creates the tree from the layout resource
 * and may attach it. bind checks the children in declaration order, and the constructor keeps them
 * in final fields. Binding either returns a complete object or throws a NullPointerException
 * naming the first missing resource, so no field of a returned binding is null.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.view.RedPacketIconView;

public final class WmRedPacketToolbarRedPacketViewBinding implements ViewBinding {
  /**
   * Also the cast target in bind, so a root of any other type makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final RedPacketIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView unReadCount;

  public WmRedPacketToolbarRedPacketViewBinding(@NonNull RedPacketIconView rootView,
      @NonNull ImageView iv, @NonNull TextView limitFreeTv, @NonNull TextView nameTV,
      @NonNull ImageView newIcon, @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public RedPacketIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketToolbarRedPacketViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRedPacketToolbarRedPacketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView attaches the view afterwards. That step needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_red_packet_toolbar_red_packet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRedPacketToolbarRedPacketViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // If iv is present but limitFreeTv is not, the block breaks here with id set to
      // R.ViewIds.limitFreeTv, and the later ids are never looked up.
      id = R.ViewIds.limitFreeTv;
      TextView limitFreeTv = rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.ViewIds.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.ViewIds.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.ViewIds.unReadCount;
      TextView unReadCount = rootView.findViewById(id);
      if (unReadCount == null) {
        break missingId;
      }

      return new WmRedPacketToolbarRedPacketViewBinding((RedPacketIconView) rootView, iv,
          limitFreeTv, nameTV, newIcon, unReadCount);
    }
    // getResourceName converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
