/*
 * Binds the webinar tabs layout, which holds one UserListTabIndicator, into a parent view group.
 * inflate adds the layout's views straight into the given parent and then hands that parent to
 * bind, so getRoot returns the parent itself, not a view of the layout.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator;

public final class WmWebinarTabsLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final UserListTabIndicator userListTabIndicator;

  public WmWebinarTabsLayoutBinding(@NonNull View rootView, @NonNull UserListTabIndicator userListTabIndicator) {
    this.rootView = rootView;
    this.userListTabIndicator = userListTabIndicator;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller from passing null, so this check fails with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_webinar_tabs_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebinarTabsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.userListTabIndicator;
      UserListTabIndicator userListTabIndicator = rootView.findViewById(id);
      if (userListTabIndicator == null) {
        break missingId;
      }

      return new WmWebinarTabsLayoutBinding(rootView, userListTabIndicator);
    }
    // Reached only through the break above; id then holds the indicator's id, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

