/*
 * Binds the ImageView and CommonRedDotView of the wm_message_center_portal_view layout, which is
 * inflated straight into a required parent that then serves as the binding's root. bind checks the
 * icon first, then the red dot, and throws if either ID cannot be found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.reddot.CommonRedDotView;

public final class WmMessageCenterPortalViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconContainer;

  @NonNull
  public final CommonRedDotView redDotView;

  public WmMessageCenterPortalViewBinding(@NonNull View rootView,
      @NonNull ImageView iconContainer, @NonNull CommonRedDotView redDotView) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.redDotView = redDotView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMessageCenterPortalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Reports a null parent by name before any inflation happens; without this check the null
    // would only surface later, as a dereference inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_message_center_portal_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmMessageCenterPortalViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.iconContainer;
      ImageView iconContainer = rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.ViewIds.redDotView;
      CommonRedDotView redDotView = rootView.findViewById(id);
      if (redDotView == null) {
        break missingId;
      }

      // Only reached when both lookups returned non-null views.
      return new WmMessageCenterPortalViewBinding(rootView, iconContainer, redDotView);
    }
    // id still holds the ID whose lookup failed, so a missing red dot reports redDotView's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
