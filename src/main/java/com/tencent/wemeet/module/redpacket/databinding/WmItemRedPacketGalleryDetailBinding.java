/*
 * Binds a layout holding a single recycler view under a ConstraintLayout root, using the same
 * separate-root inflate as the sender-info binding: the layout is inflated without attaching,
 * optionally added to parent, and then bound.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.view.discretescrollview.SlideOptimiRecyclerView;

public final class WmItemRedPacketGalleryDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SlideOptimiRecyclerView rvRedPacketUnPack;

  public WmItemRedPacketGalleryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlideOptimiRecyclerView rvRedPacketUnPack) {
    this.rootView = rootView;
    this.rvRedPacketUnPack = rvRedPacketUnPack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemRedPacketGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.wm_item_red_packet_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemRedPacketGalleryDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // With only one required view, any failure reports the recycler view id.
    missingId: {
      id = R.ViewIds.rvRedPacketUnPack;
      SlideOptimiRecyclerView rvRedPacketUnPack = rootView.findViewById(id);
      if (rvRedPacketUnPack == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout throws ClassCastException
      // after the lookup succeeds.
      return new WmItemRedPacketGalleryDetailBinding((ConstraintLayout) rootView, rvRedPacketUnPack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
