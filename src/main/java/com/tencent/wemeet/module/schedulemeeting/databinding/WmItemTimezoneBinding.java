/*
 * Inflates the time-zone item layout and binds it. bind treats the root as the zone container and
 * looks up the single text child by ID. The root and clZoneTime are the same ConstraintLayout, so
 * code can use either field for it.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmItemTimezoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clZoneTime;

  @NonNull
  public final TextView tvZoneTime;

  public WmItemTimezoneBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clZoneTime,
      @NonNull TextView tvZoneTime) {
    this.rootView = rootView;
    this.clZoneTime = clZoneTime;
    this.tvZoneTime = tvZoneTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTimezoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed here because the container is the root; a root that is not a
      // ConstraintLayout throws ClassCastException before any ID check.
      ConstraintLayout clZoneTime = (ConstraintLayout) rootView;

      id = R.ViewIds.tvZoneTime;
      TextView tvZoneTime = rootView.findViewById(id);
      if (tvZoneTime == null) {
        break missingId;
      }

      return new WmItemTimezoneBinding((ConstraintLayout) rootView, clZoneTime, tvZoneTime);
    }
    // This is reached only when the text child is absent; id then holds its ID, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
