/*
 * Binds the simultaneous-channel screen layout to typed fields. inflate loads the layout; bind
 * then looks up the channel list and the header by id and wraps them together with the root, cast
 * to SimultaneousChannelView. A missing child view stops binding with an exception that names its
 * resource, so callers get either a complete binding or none.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.module.siminterpret.activity.SimultaneousChannelView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivitySimulateneouChannelBinding implements ViewBinding {
  @NonNull
  public final SimultaneousChannelView rootView;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final HeaderView headerView;

  public WmActivitySimulateneouChannelBinding(@NonNull SimultaneousChannelView rootView,
      @NonNull RecyclerView channelRecyclerView, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.channelRecyclerView = channelRecyclerView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public SimultaneousChannelView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySimulateneouChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySimulateneouChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent build layout params for the root.
    // Attachment then happens only through addView, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.wm_activity_simulateneou_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySimulateneouChannelBinding bind(@NonNull View rootView) {
    // id is set before each lookup. After a break out of the labeled block, it still holds the id
    // of the first view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.channelRecyclerView;
      RecyclerView channelRecyclerView = rootView.findViewById(id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SimultaneousChannelView.
      return new WmActivitySimulateneouChannelBinding((SimultaneousChannelView) rootView, channelRecyclerView, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
