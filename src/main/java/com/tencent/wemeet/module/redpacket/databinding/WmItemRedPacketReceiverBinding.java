/*
 * Binds a layout whose root is itself a RedPacketItemReceiver view holding a mask view, a cover
 * view and a detail view. inflate creates the root unattached, optionally adds it to parent, and
 * hands it to bind, which requires the three children and throws naming the first one missing. The
 * root appears in two fields, rootView and rpItemReceiver, which always refer to the same object.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemCoverView;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemDetailView;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemReceiver;

public final class WmItemRedPacketReceiverBinding implements ViewBinding {
  @NonNull
  public final RedPacketItemReceiver rootView;

  @NonNull
  public final View maskView;

  @NonNull
  public final RedPacketItemCoverView rpItemCover;

  @NonNull
  public final RedPacketItemDetailView rpItemDetail;

  /**
   * Same object as rootView; bind fills both fields from the one root view.
   */
  @NonNull
  public final RedPacketItemReceiver rpItemReceiver;

  public WmItemRedPacketReceiverBinding(@NonNull RedPacketItemReceiver rootView,
      @NonNull View maskView, @NonNull RedPacketItemCoverView rpItemCover,
      @NonNull RedPacketItemDetailView rpItemDetail,
      @NonNull RedPacketItemReceiver rpItemReceiver) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.rpItemCover = rpItemCover;
    this.rpItemDetail = rpItemDetail;
    this.rpItemReceiver = rpItemReceiver;
  }

  @Override
  @NonNull
  public RedPacketItemReceiver getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedPacketReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind sees the receiver root rather than parent.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_red_packet_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedPacketReceiverBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Children are checked in the order mask, cover, detail; the first null one decides which id
    // the error names.
    missingId: {
      id = R.ViewIds.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.ViewIds.rpItemCover;
      RedPacketItemCoverView rpItemCover = rootView.findViewById(id);
      if (rpItemCover == null) {
        break missingId;
      }

      id = R.ViewIds.rpItemDetail;
      RedPacketItemDetailView rpItemDetail = rootView.findViewById(id);
      if (rpItemDetail == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root of any other type throws
      // ClassCastException here, after the three child lookups have passed.
      RedPacketItemReceiver rpItemReceiver = (RedPacketItemReceiver) rootView;

      return new WmItemRedPacketReceiverBinding((RedPacketItemReceiver) rootView, maskView,
          rpItemCover, rpItemDetail, rpItemReceiver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
