/*
 * Binds a list row that holds only a mute switch under a ConstraintLayout root. inflate loads the
 * row layout, adds it to parent only when asked, and passes the root to bind. bind finds the
 * WmSwitchView by id and throws an exception naming that id when it is absent.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;

public final class WmItemSimultaneousChannelMuteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WmSwitchView muteSwitch;

  public WmItemSimultaneousChannelMuteBinding(@NonNull ConstraintLayout rootView,
      @NonNull WmSwitchView muteSwitch) {
    this.rootView = rootView;
    this.muteSwitch = muteSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemSimultaneousChannelMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSimultaneousChannelMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent only for layout params and is never attached here, so the
    // root is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.wm_item_simultaneous_channel_mute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSimultaneousChannelMuteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.muteSwitch;
      WmSwitchView muteSwitch = rootView.findViewById(id);
      if (muteSwitch == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the root is a
      // different type.
      return new WmItemSimultaneousChannelMuteBinding((ConstraintLayout) rootView, muteSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
