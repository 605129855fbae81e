/*
 * Binds one row of the simultaneous-channel list: a ConstraintLayout root holding a check image
 * and the channel name. inflate loads the row, optionally adds it to parent, and hands the root to
 * bind. bind looks up both children by id and throws, naming the first one missing.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;

public final class WmItemSimultaneousChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelCheckImage;

  @NonNull
  public final TextView channelName;

  public WmItemSimultaneousChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelCheckImage, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelCheckImage = channelCheckImage;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemSimultaneousChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row root's layout attributes from the XML are not turned into layout
    // params, and nothing is attached; the caller adds the returned root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSimultaneousChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_simultaneous_channel, parent, false);
    // Attaching needs a non-null parent. With the one-argument inflate both parent and attachment
    // are off, so addView is skipped.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSimultaneousChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.channelCheckImage;
      ImageView channelCheckImage = rootView.findViewById(id);
      if (channelCheckImage == null) {
        break missingId;
      }

      id = R.ViewIds.channelName;
      TextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the row's root element is
      // another type.
      return new WmItemSimultaneousChannelBinding((ConstraintLayout) rootView, channelCheckImage,
          channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
