/*
 * Gives typed access to the network-setup layout's header and web view. inflate builds the layout
 * and passes its root to bind. bind finds both children by id, casts the root to ConstraintLayout
 * and builds the binding. A missing child ends in a NullPointerException naming its id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.webview.WebViewBase;

public final class WmActivityNetworkSetupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final WebViewBase wvNetworkSetup;

  /**
   * Stores the three views as given, with no checks; bind is the path that guarantees they were
   * found.
   */
  public WmActivityNetworkSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderView headerView, @NonNull WebViewBase wvNetworkSetup) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.wvNetworkSetup = wvNetworkSetup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityNetworkSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityNetworkSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached, so bind gets the
    // root itself. When attachToParent is true, parent must be non-null because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.wm_activity_network_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityNetworkSetupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the block with its id.
    int id;
    missingId: {
      // headerView is checked before wvNetworkSetup, so if both are missing only headerView's id
      // appears in the message.
      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.wvNetworkSetup;
      WebViewBase wvNetworkSetup = rootView.findViewById(id);
      if (wvNetworkSetup == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after both lookups, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-id error.
      return new WmActivityNetworkSetupBinding((ConstraintLayout) rootView, headerView,
          wvNetworkSetup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
