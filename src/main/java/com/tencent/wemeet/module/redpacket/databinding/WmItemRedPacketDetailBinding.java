/*
 * Binds the two views of a second item layout, a recycler view and a text view, using the same
 * attach-into-parent inflate and labeled-block lookup as the cover binding. The parent passed to
 * inflate becomes the root, and any missing view makes bind throw with that view's resource name.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.view.discretescrollview.SlideOptimiRecyclerView;

public final class WmItemRedPacketDetailBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SlideOptimiRecyclerView rvRedPacketUnPack;

  @NonNull
  public final TextView tvRedPacketDetailsBack;

  public WmItemRedPacketDetailBinding(@NonNull View rootView,
      @NonNull SlideOptimiRecyclerView rvRedPacketUnPack,
      @NonNull TextView tvRedPacketDetailsBack) {
    this.rootView = rootView;
    this.rvRedPacketUnPack = rvRedPacketUnPack;
    this.tvRedPacketDetailsBack = tvRedPacketDetailsBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflation attaches to parent and the result is dropped, so bind searches the whole parent,
    // which the check above has already made sure is non-null.
    inflater.inflate(R.layout.wm_item_red_packet_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static WmItemRedPacketDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // The recycler view is checked first, so if both views are missing the error names the
    // recycler view id.
    missingId: {
      id = R.ViewIds.rvRedPacketUnPack;
      SlideOptimiRecyclerView rvRedPacketUnPack = rootView.findViewById(id);
      if (rvRedPacketUnPack == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketDetailsBack;
      TextView tvRedPacketDetailsBack = rootView.findViewById(id);
      if (tvRedPacketDetailsBack == null) {
        break missingId;
      }

      return new WmItemRedPacketDetailBinding(rootView, rvRedPacketUnPack, tvRedPacketDetailsBack);
    }
    // The resource name is looked up only on this failure path, never when both views are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
