/*
 * Binds the announcement activity layout, whose root is itself an AnnouncementUpgradeView with no
 * child views looked up, so the binding only wraps that root.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.AnnouncementUpgradeView;

public final class WmActivityAnnouncementBinding implements ViewBinding {
  @NonNull
  public final AnnouncementUpgradeView rootView;

  public WmActivityAnnouncementBinding(@NonNull AnnouncementUpgradeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AnnouncementUpgradeView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and calls addView only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityAnnouncementBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no child ids; the message names the parameter
    // rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AnnouncementUpgradeView throws ClassCastException here.
    return new WmActivityAnnouncementBinding((AnnouncementUpgradeView) rootView);
  }
}
