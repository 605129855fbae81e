/*
 * Binds the single red packet gallery layout to typed fields. inflate builds the hierarchy and
 * hands it to bind, which looks up each child by id and throws if one is absent. The root view
 * also serves as rpItemReceiver, so both fields refer to the same object.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemCoverView;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemDetailView;
import com.tencent.wemeet.module.redpacket.view.RedPacketItemReceiver;

public final class WmActivitySingleRedPacketGalleryBinding implements ViewBinding {
  @NonNull
  public final RedPacketItemReceiver rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final RedPacketItemCoverView rpItemCover;

  @NonNull
  public final RedPacketItemDetailView rpItemDetail;

  @NonNull
  public final RedPacketItemReceiver rpItemReceiver;

  @NonNull
  public final TextView tvRedPacketGalleryClose;

  public WmActivitySingleRedPacketGalleryBinding(@NonNull RedPacketItemReceiver rootView,
      @NonNull Barrier bottomBarrier, @NonNull RedPacketItemCoverView rpItemCover,
      @NonNull RedPacketItemDetailView rpItemDetail, @NonNull RedPacketItemReceiver rpItemReceiver,
      @NonNull TextView tvRedPacketGalleryClose) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.rpItemCover = rpItemCover;
    this.rpItemDetail = rpItemDetail;
    this.rpItemReceiver = rpItemReceiver;
    this.tvRedPacketGalleryClose = tvRedPacketGalleryClose;
  }

  @Override
  @NonNull
  public RedPacketItemReceiver getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySingleRedPacketGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySingleRedPacketGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A null parent combined with attachToParent set to
    // true throws at addView.
    View root = inflater.inflate(R.layout.wm_activity_single_red_packet_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySingleRedPacketGalleryBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message below.
    int id;
    // id is set before each lookup, and break leaves the block at the first miss, so the exception
    // names the first absent view in lookup order. For example, if rpItemCover is missing, the
    // method stops there even if tvRedPacketGalleryClose is also missing.
    missingId: {
      id = R.ViewIds.bottomBarrier;
      // If a view with this id exists but is not a Barrier, the assignment throws a
      // ClassCastException instead of taking the missing-id path.
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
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

      // rpItemReceiver is the root itself, cast rather than looked up, so it can never trigger the
      // missing-id path. A root of any other type fails here with a ClassCastException.
      RedPacketItemReceiver rpItemReceiver = (RedPacketItemReceiver) rootView;

      id = R.ViewIds.tvRedPacketGalleryClose;
      TextView tvRedPacketGalleryClose = rootView.findViewById(id);
      if (tvRedPacketGalleryClose == null) {
        break missingId;
      }

      return new WmActivitySingleRedPacketGalleryBinding((RedPacketItemReceiver) rootView, bottomBarrier, rpItemCover, rpItemDetail, rpItemReceiver, tvRedPacketGalleryClose);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
