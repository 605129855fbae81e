/*
 * Wraps the webinar permissions layout, which is inflated straight into a caller-supplied parent
 * rather than returned as a separate root. Because of that, the binding's rootView is the parent
 * itself, and only the permissions panel is looked up by id inside it. If that lookup fails, bind
 * throws with the panel's resource name.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionView;

public final class WmFragmentWebinarPermissionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WebinarPermissionView panelWebinarPermissions;

  public WmFragmentWebinarPermissionsBinding(@NonNull View rootView,
      @NonNull WebinarPermissionView panelWebinarPermissions) {
    this.rootView = rootView;
    this.panelWebinarPermissions = panelWebinarPermissions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the layout is always inflated into parent and attached
   * there, and bind then runs on parent, so getRoot returns the caller's own ViewGroup.
   */
  @NonNull
  public static WmFragmentWebinarPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, because its root argument
    // is non-null.
    inflater.inflate(R.layout.wm_fragment_webinar_permissions, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentWebinarPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.panel_webinar_permissions;
      // The lookup searches the whole tree under the given view, which includes the views just
      // inflated into parent.
      WebinarPermissionView panelWebinarPermissions = rootView.findViewById(id);
      if (panelWebinarPermissions == null) {
        break missingId;
      }

      return new WmFragmentWebinarPermissionsBinding(rootView, panelWebinarPermissions);
    }
    // Only one id is checked, so any exception here always names panel_webinar_permissions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
