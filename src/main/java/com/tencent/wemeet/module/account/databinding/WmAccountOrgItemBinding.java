/*
 * Finds the organisation row's renew button, two web images and name text under the row's root and
 * keeps them as fields. The row can be inflated on its own, or the pay card binding can pass in
 * the root of the row it includes. bind looks the four views up in a fixed order and throws on the
 * first one that is absent, so the row layout must define all four IDs.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.account.view.WebImageView;

/**
 * Binding for the organisation row of the pay card: background, version icon, organisation name and renew button.
 */
public final class WmAccountOrgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAccountInfoRenew;

  @NonNull
  public final WebImageView iVmeetingOrgBg;

  @NonNull
  public final WebImageView ivMeetingVersionType;

  @NonNull
  public final TextView tvMeetingUserOrgName;

  public WmAccountOrgItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAccountInfoRenew, @NonNull WebImageView iVmeetingOrgBg, @NonNull WebImageView ivMeetingVersionType, @NonNull TextView tvMeetingUserOrgName) {
    this.rootView = rootView;
    this.btnAccountInfoRenew = btnAccountInfoRenew;
    this.iVmeetingOrgBg = iVmeetingOrgBg;
    this.ivMeetingVersionType = ivMeetingVersionType;
    this.tvMeetingUserOrgName = tvMeetingUserOrgName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAccountOrgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmAccountOrgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_account_org_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmAccountOrgItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so after a break it names the first view not found.
    // For example, a missing iVmeetingOrgBg stops the search before ivMeetingVersionType is looked
    // up.
    missingId: {
      id = R.id.btnAccountInfoRenew;
      TextView btnAccountInfoRenew = (TextView) rootView.findViewById(id);
      if (btnAccountInfoRenew == null) {
        break missingId;
      }

      id = R.id.iVmeetingOrgBg;
      WebImageView iVmeetingOrgBg = (WebImageView) rootView.findViewById(id);
      if (iVmeetingOrgBg == null) {
        break missingId;
      }

      id = R.id.ivMeetingVersionType;
      WebImageView ivMeetingVersionType = (WebImageView) rootView.findViewById(id);
      if (ivMeetingVersionType == null) {
        break missingId;
      }

      id = R.id.tvMeetingUserOrgName;
      TextView tvMeetingUserOrgName = (TextView) rootView.findViewById(id);
      if (tvMeetingUserOrgName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. In the pay card, this means the view with ID
      // llOrgTypeItem must be one, or the cast throws ClassCastException.
      return new WmAccountOrgItemBinding((ConstraintLayout) rootView, btnAccountInfoRenew, iVmeetingOrgBg, ivMeetingVersionType, tvMeetingUserOrgName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
