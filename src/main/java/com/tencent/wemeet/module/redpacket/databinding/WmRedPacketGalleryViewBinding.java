/*
 * Binds a layout that is inflated straight into a caller-supplied parent rather than under a root
 * of its own. inflate adds the layout's views to parent and then binds parent itself, so rootView
 * is that parent. bind finds six required children below the given view and stores them in final
 * fields. It throws a NullPointerException with the resource name of the first child it cannot
 * find. Only the two-argument inflate exists, and it requires a parent.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.view.discretescrollview.DiscreteScrollView;

public final class WmRedPacketGalleryViewBinding implements ViewBinding {
  /**
   * Plain View: it is whichever view was handed to bind, kept with no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivRedPacketGuideLine;

  @NonNull
  public final DiscreteScrollView rvRedPacket;

  @NonNull
  public final TextView tvNewRedPacketComing;

  @NonNull
  public final TextView tvRedPacketGuideHint;

  @NonNull
  public final TextView tvRedPacketGuideLeftStroke;

  @NonNull
  public final TextView tvRedPacketHint;

  public WmRedPacketGalleryViewBinding(@NonNull View rootView,
      @NonNull ImageView ivRedPacketGuideLine, @NonNull DiscreteScrollView rvRedPacket,
      @NonNull TextView tvNewRedPacketComing, @NonNull TextView tvRedPacketGuideHint,
      @NonNull TextView tvRedPacketGuideLeftStroke, @NonNull TextView tvRedPacketHint) {
    this.rootView = rootView;
    this.ivRedPacketGuideLine = ivRedPacketGuideLine;
    this.rvRedPacket = rvRedPacket;
    this.tvNewRedPacketComing = tvNewRedPacketComing;
    this.tvRedPacketGuideHint = tvRedPacketGuideHint;
    this.tvRedPacketGuideLeftStroke = tvRedPacketGuideLeftStroke;
    this.tvRedPacketHint = tvRedPacketHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketGalleryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard, because the @NonNull annotation alone does not stop a null parent. Without
    // it, bind would be called on null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of parent
    // and the returned view is not needed. bind then searches parent.
    inflater.inflate(R.layout.wm_red_packet_gallery_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmRedPacketGalleryViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.ivRedPacketGuideLine;
      ImageView ivRedPacketGuideLine = rootView.findViewById(id);
      if (ivRedPacketGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.rvRedPacket;
      DiscreteScrollView rvRedPacket = rootView.findViewById(id);
      if (rvRedPacket == null) {
        break missingId;
      }

      id = R.ViewIds.tvNewRedPacketComing;
      TextView tvNewRedPacketComing = rootView.findViewById(id);
      if (tvNewRedPacketComing == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketGuideHint;
      TextView tvRedPacketGuideHint = rootView.findViewById(id);
      if (tvRedPacketGuideHint == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketGuideLeftStroke;
      TextView tvRedPacketGuideLeftStroke = rootView.findViewById(id);
      if (tvRedPacketGuideLeftStroke == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketHint;
      TextView tvRedPacketHint = rootView.findViewById(id);
      if (tvRedPacketHint == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root.
      return new WmRedPacketGalleryViewBinding(rootView, ivRedPacketGuideLine, rvRedPacket,
          tvNewRedPacketComing, tvRedPacketGuideHint, tvRedPacketGuideLeftStroke, tvRedPacketHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
