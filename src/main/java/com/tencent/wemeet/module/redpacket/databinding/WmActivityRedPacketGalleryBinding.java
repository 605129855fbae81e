/*
 * Binds the red packet gallery layout, whose only bound view is its root, to typed fields. inflate
 * builds the hierarchy and passes it to bind, which wraps it. rootView and clGalleryView hold the
 * same RedPacketGalleryView.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.view.RedPacketGalleryView;

public final class WmActivityRedPacketGalleryBinding implements ViewBinding {
  @NonNull
  public final RedPacketGalleryView rootView;

  @NonNull
  public final RedPacketGalleryView clGalleryView;

  public WmActivityRedPacketGalleryBinding(@NonNull RedPacketGalleryView rootView,
      @NonNull RedPacketGalleryView clGalleryView) {
    this.rootView = rootView;
    this.clGalleryView = clGalleryView;
  }

  @Override
  @NonNull
  public RedPacketGalleryView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityRedPacketGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityRedPacketGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout params from
    // it without attaching. Attaching happens in the next step, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_activity_red_packet_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityRedPacketGalleryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself must be a RedPacketGalleryView. Any other view type fails here with a
    // ClassCastException.
    RedPacketGalleryView clGalleryView = (RedPacketGalleryView) rootView;

    return new WmActivityRedPacketGalleryBinding((RedPacketGalleryView) rootView, clGalleryView);
  }
}
