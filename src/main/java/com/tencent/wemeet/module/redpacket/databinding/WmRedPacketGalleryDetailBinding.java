/*
 * Binds the red-packet gallery detail layout, whose root is itself a RedPacketDetailView. inflate
 * builds the tree from the layout resource, and bind collects its children into final fields. The
 * header view may be absent and is then kept as null. The item detail view and the unpack
 * container are required, and either one missing aborts binding with a NullPointerException naming
 * the resource.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.activity.RedPacketDetailView;
import com.tencent.wemeet.module.redpacket.view.ReboundScrollView;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemDetailView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmRedPacketGalleryDetailBinding implements ViewBinding {
  @NonNull
  public final RedPacketDetailView rootView;

  /**
   * Null when the bound layout has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final HeaderView redPacketDetailHeaderView;

  /**
   * Same object as rootView, since bind fills both from the one root.
   */
  @NonNull
  public final RedPacketDetailView redPacketDetailView;

  @NonNull
  public final RedPacketItemDetailView rpItemDetail;

  @NonNull
  public final ReboundScrollView rpItemUnpackContainer;

  public WmRedPacketGalleryDetailBinding(@NonNull RedPacketDetailView rootView,
      @Nullable HeaderView redPacketDetailHeaderView,
      @NonNull RedPacketDetailView redPacketDetailView,
      @NonNull RedPacketItemDetailView rpItemDetail,
      @NonNull ReboundScrollView rpItemUnpackContainer) {
    this.rootView = rootView;
    this.redPacketDetailHeaderView = redPacketDetailHeaderView;
    this.redPacketDetailView = redPacketDetailView;
    this.rpItemDetail = rpItemDetail;
    this.rpItemUnpackContainer = rpItemUnpackContainer;
  }

  @Override
  @NonNull
  public RedPacketDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRedPacketGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params, and attaching is done by addView. With
    // attachToParent true and a null parent, the call fails there.
    View root = inflater.inflate(R.layout.wm_red_packet_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRedPacketGalleryDetailBinding bind(@NonNull View rootView) {
    // The header view is optional; the other children are required and reported by resource name.
    int id;
    missingId: {
      // No null check, so a missing header leaves this null and does not end the block.
      HeaderView redPacketDetailHeaderView = rootView.findViewById(R.ViewIds.redPacketDetailHeaderView);

      // The cast fails with ClassCastException if the root is not a RedPacketDetailView, before
      // any required child is checked.
      RedPacketDetailView redPacketDetailView = (RedPacketDetailView) rootView;

      id = R.ViewIds.rpItemDetail;
      RedPacketItemDetailView rpItemDetail = rootView.findViewById(id);
      if (rpItemDetail == null) {
        break missingId;
      }

      id = R.ViewIds.rpItemUnpackContainer;
      ReboundScrollView rpItemUnpackContainer = rootView.findViewById(id);
      if (rpItemUnpackContainer == null) {
        break missingId;
      }

      return new WmRedPacketGalleryDetailBinding((RedPacketDetailView) rootView,
          redPacketDetailHeaderView, redPacketDetailView, rpItemDetail, rpItemUnpackContainer);
    }
    // id is always set here because each break follows an assignment. It names either rpItemDetail
    // or rpItemUnpackContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
