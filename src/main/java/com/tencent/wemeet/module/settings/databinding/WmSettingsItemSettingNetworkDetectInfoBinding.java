/*
 * Binds a network-detect info row layout to typed fields, either by inflating the layout or by
 * wrapping a root view built elsewhere. Both inflate overloads end in bind, which fetches each
 * required child by id. If one is absent, bind throws a NullPointerException naming the first id
 * it could not find.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;

public final class WmSettingsItemSettingNetworkDetectInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvConnectedState;

  @NonNull
  public final TextView tvNameNetwork;

  public WmSettingsItemSettingNetworkDetectInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConnectedState, @NonNull TextView tvNameNetwork) {
    this.rootView = rootView;
    this.tvConnectedState = tvConnectedState;
    this.tvNameNetwork = tvNameNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsItemSettingNetworkDetectInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when both children are absent the error names
      // tvConnectedState, not tvNameNetwork.
      id = R.ViewIds.tvConnectedState;
      TextView tvConnectedState = rootView.findViewById(id);
      if (tvConnectedState == null) {
        break missingId;
      }

      id = R.ViewIds.tvNameNetwork;
      TextView tvNameNetwork = rootView.findViewById(id);
      if (tvNameNetwork == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type fails this cast with
      // ClassCastException after both children were found.
      return new WmSettingsItemSettingNetworkDetectInfoBinding((RelativeLayout) rootView,
          tvConnectedState, tvNameNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmSettingsItemSettingNetworkDetectInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsItemSettingNetworkDetectInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach stays false lets the inflater build layout params from the
    // parent without adding the view. The add happens next, only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_settings_item_setting_network_detect_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
